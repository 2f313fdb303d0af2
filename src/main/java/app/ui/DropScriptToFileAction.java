/*
 * Action that runs the parent's perform to fill scriptText, then passes that text to the save-as
 * flow with the "document.scripts" key and writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropScriptToFileAction extends ShowScriptAction {
   public DropScriptToFileAction() {
      super("SCRIPT_DATABASE_DROP_FILEAS");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      super.perform(window, event);
      Properties settings = AppConfig.getSettings();
      EditorLookup.saveScriptAs(window, this.scriptText, settings, "document.scripts");
      AppConfig.setSettings(settings);
   }
}
