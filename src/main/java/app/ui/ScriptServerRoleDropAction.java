/*
 * Builds the server-role drop script through the base action, then saves it to a file chosen
 * through EditorLookup under the "document.scripts" setting. The application settings are read
 * before the save and written back after it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptServerRoleDropAction extends ServerRoleDropScriptActionBase {

   public ScriptServerRoleDropAction() {
      super("SCRIPT_SERVERROLE_DROP_FILEAS");
   }

   @Override
   public final void perform(MainFrame context, ActionEvent e) {

      super.perform(context, e);

      Properties props = AppConfig.getSettings();

      EditorLookup.saveScriptAs(context, this.generatedScript, props, "document.scripts");

      AppConfig.setSettings(props);

   }

}
