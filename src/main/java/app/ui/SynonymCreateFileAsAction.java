/*
 * Generates the synonym create script through the parent action, then offers to save scriptText as
 * a file using the document.scripts settings, storing the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Script generation action class.
 */
public final class SynonymCreateFileAsAction extends ScriptFormatAction{
  /** Constructor.
   */
  public SynonymCreateFileAsAction(){
    super("SCRIPT_SYNONYM_CREATE_FILEAS");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    super.perform(mainWindow,e);

    Properties uprops=AppConfig.getSettings();
    EditorLookup.saveScriptAs(mainWindow,scriptText,uprops,"document.scripts");
    AppConfig.setSettings(uprops);
  }
}
