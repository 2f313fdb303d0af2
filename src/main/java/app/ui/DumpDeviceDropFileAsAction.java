/*
 * Builds the dump device drop script through the base action, then saves it to a file chosen by
 * the user, storing the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DumpDeviceDropFileAsAction extends DumpDeviceDropScriptActionBase {
   public DumpDeviceDropFileAsAction() {
      super("SCRIPT_DUMPDEVICE_DROP_FILEAS");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      super.perform(context, evt);
      Properties prop = AppConfig.getSettings();
      EditorLookup.saveScriptAs(context, scriptText, prop, "document.scripts");
      // Stores the settings back after the save, so any change made to them during the save is
      // kept.
      AppConfig.setSettings(prop);
   }
}
