/*
 * Runs the inherited dump-device script generation, then saves the script to a file chosen by the
 * user. Settings are fetched beforehand and written back afterwards, under "document.scripts".
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptDumpDeviceCreateFileAsAction extends DumpDeviceCreateScriptActionBase {

  public ScriptDumpDeviceCreateFileAsAction() {
    super("SCRIPT_DUMPDEVICE_CREATE_FILEAS");
  }

  @Override
  public void perform(MainFrame cxt, ActionEvent e) {
    super.perform(cxt, e);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(cxt, script, p, "document.scripts");
    AppConfig.setSettings(p);
  }
}
