package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDumpDeviceCreateAction extends DumpDeviceCreateScriptActionBase {
  public ScriptDumpDeviceCreateAction() {
    super("SCRIPT_DUMPDEVICE_CREATE");
  }

  /**
   * Opens the base action's script in a new query window; nothing opens when the script is null.
   */
  public final void perform(MainFrame window, ActionEvent evt) {
    // call the base method
    super.perform(window, evt);

    // if the script opened ok
    if (this.script != null) {
      // open a query window
      ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, false);
      if (scriptWindow != null) {
        scriptWindow.setScript(this.script);
      }
    }
  }
}
