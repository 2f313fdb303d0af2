/*
 * Generates the server role create script through the parent action, then offers to save it as a
 * file using the document.scripts settings and stores the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Script generation action class.
 */
public final class ServerRoleCreateFileAsAction extends CreateObjectScriptAction{
  /** Constructor.
   */
  public ServerRoleCreateFileAsAction(){
    super("SCRIPT_SERVERROLE_CREATE_FILEAS");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    super.perform(mainWindow,e);

    Properties uprops=AppConfig.getSettings();
    EditorLookup.saveScriptAs(mainWindow,script,uprops,"document.scripts");
    AppConfig.setSettings(uprops);
  }
}
