/*
 * Lets the base action build the role-create script, then offers to save it as a file. It loads
 * the settings from AppConfig for the save call and writes the same Properties object back
 * afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class RoleCreateFileAsAction extends RoleCreateScriptActionBase
{
   public RoleCreateFileAsAction()
   {
      super("SCRIPT_ROLE_CREATE_FILEAS");
   }

   @Override
   public final void perform(MainFrame mainWindow, ActionEvent event)
   {
      super.perform(mainWindow, event);
      Properties properties = AppConfig.getSettings();
      EditorLookup.saveScriptAs(mainWindow, this.scriptText, properties, "document.scripts");
      AppConfig.setSettings(properties);
   }
}
