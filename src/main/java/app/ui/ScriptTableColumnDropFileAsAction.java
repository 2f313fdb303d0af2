/*
 * Builds the table column drop script through the base action, then saves it to a file chosen by
 * the user, storing the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTableColumnDropFileAsAction extends ScriptAction {
   public ScriptTableColumnDropFileAsAction() {
      super("SCRIPT_TABLE_COLUMN_DROP_FILEAS");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      super.perform(context, evt);
      Properties prop = AppConfig.getSettings();
      EditorLookup.saveScriptAs(context, generatedScript, prop, "document.scripts");
      // Stores the settings back after the save, so any change made to them during the save is
      // kept.
      AppConfig.setSettings(prop);
   }
}
