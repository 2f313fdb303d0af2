package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptJobAlterToFileAction extends ScriptViewAction {
  public ScriptJobAlterToFileAction() {
    super("SCRIPT_JOB_ALTER_FILEAS");
  }

  /**
   * Saves the alter script to a file chosen by the user; the settings are stored back after the
   * save.
   */
  @Override
  public final void perform(MainFrame window, ActionEvent e) {
    super.perform(window, e);
    Properties settings = AppConfig.getSettings();
    EditorLookup.saveScriptAs(window, script, settings, "document.scripts");
    AppConfig.setSettings(settings);
  }
}
