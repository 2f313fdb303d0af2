/*
 * Action that lets its base class fill generatedScript and then passes it to the save-as flow,
 * reading the settings before and storing them back after.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableScriptToFileAction extends TableCreateScriptActionBase {
   public TableScriptToFileAction() {
      super("SCRIPT_TABLE_CREATE_FILEAS");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      super.perform(window, event);
      Properties settings = AppConfig.getSettings();
      EditorLookup.saveScriptAs(window, this.generatedScript, settings, "document.scripts");
      AppConfig.setSettings(settings);
   }
}
