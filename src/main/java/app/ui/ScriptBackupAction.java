package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptBackupAction extends ScriptGeneratorAction {
  public ScriptBackupAction() {
    super("SCRIPT_BACKUP_BACKUP_TRANSLOG_FILEAS");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);
    // The settings are written back after saving, so what saveScriptAs records is kept.
    Properties settings = AppConfig.getSettings();
    EditorLookup.saveScriptAs(context, script, settings, "document.scripts");
    AppConfig.setSettings(settings);
  }
}
