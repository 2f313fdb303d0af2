/*
 * Action that runs the parent's perform, then opens a query window for the action's context and
 * places the resulting script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropSessionScriptAction extends ScriptObjectAction {
  public DropSessionScriptAction() {
    super("SCRIPT_SERVERSESSION_DROP_NEWWIN");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent event) {
    super.perform(window, event);
    // script is read only after super.perform returns. If it is null, or no window is opened,
    // nothing further happens.
    if (this.script != null) {
      ScriptWindow scriptWindow;
      if ((scriptWindow = EditorLookup.openQueryWindow(window, this.context, true)) != null) {
        scriptWindow.setScript(this.script);
      }

    }
  }
}
