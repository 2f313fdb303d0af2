/*
 * Runs the inherited backup-device script generation, then offers to save the generated script to
 * a file. App settings are read before the save and stored back after it, under the
 * "document.scripts" key.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptBackupCreateAction extends BackupDeviceScriptAction {

  public ScriptBackupCreateAction() {
    super("SCRIPT_BACKUP_CREATE_FILEAS");
  }

  @Override
  public void perform(MainFrame cxt, ActionEvent e) {
    super.perform(cxt, e);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(cxt, generatedScript, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
