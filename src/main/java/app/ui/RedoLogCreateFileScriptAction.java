/*
 * Lets the base class build a redo log creation script, then passes it to saveScriptAs and stores
 * the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class RedoLogCreateFileScriptAction extends RedoLogCreateScriptActionBase {

  public RedoLogCreateFileScriptAction() {
    super("SCRIPT_REDOLOG_CREATE_FILEAS");
  }
  
  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    super.perform(context, e);

    Properties p = AppConfig.getSettings();
    EditorLookup.saveScriptAs(context, script, p, "document.scripts");
    // Writes back the settings object that saveScriptAs received.
    AppConfig.setSettings(p);
  }
}
