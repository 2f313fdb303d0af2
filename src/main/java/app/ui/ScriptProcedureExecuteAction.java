package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptProcedureExecuteAction extends ProcedureExecuteBindScriptActionBase {
  public ScriptProcedureExecuteAction() {
    super("SCRIPT_PROCEDURE_EXECUTE_BIND_FILEAS");
  }

  /**
   * Saves the base action's script to a file, then writes the settings back as the save call left
   * them.
   */
  public final void perform(MainFrame window, ActionEvent evt) {
    // call the base method
    super.perform(window, evt);

    // get the settings
    Properties properties = AppConfig.getSettings();

    // save the script
    EditorLookup.saveScriptAs(window, this.scriptText, properties, "document.scripts");

    // store the settings
    AppConfig.setSettings(properties);
  }
}
