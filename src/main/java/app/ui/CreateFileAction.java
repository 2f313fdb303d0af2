/*
 * Lets the parent build scriptText, then passes it to saveScriptAs with the current settings and
 * the "document.scripts" key, and writes p back afterwards so any change made to it is stored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreateFileAction extends CreateScriptAction
{
  public CreateFileAction()
  {
    super("SCRIPT_DATABASE_CREATE_FILEAS");
  }
  
  @Override
  public final void perform(MainFrame frame, ActionEvent event)
  {
    super.perform(frame, event);
    
    Properties p = AppConfig.getSettings();
    
    EditorLookup.saveScriptAs(frame, super.scriptText, p, "document.scripts");
    
    AppConfig.setSettings(p);
  }
}
