package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDropSessionAction extends ScriptObjectAction {
  public ScriptDropSessionAction() {
    super("SCRIPT_SERVERSESSION_DROP");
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
