/*
 * Runs the inherited trigger-alter script generation, then saves the resulting script to a file.
 * App settings are read before the save and stored back after it, under "document.scripts".
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTriggerAlterFileAsAction extends ScriptUpdateAction {

  public ScriptTriggerAlterFileAsAction() {
    super("SCRIPT_TRIGGER_ALTER_FILEAS");
  }

  @Override
  public void perform(MainFrame cxt, ActionEvent e) {
    super.perform(cxt, e);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(cxt, script, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
