/*
 * Runs the base alert-create script action, then opens a query window for this action's context
 * and loads the resulting scriptText into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateAlertScriptAction extends AlertCreateScriptActionBase
{
  // ------------------------------------------------------

  public CreateAlertScriptAction() {
    super("SCRIPT_ALERT_CREATE_NEWWIN");
  }

  // ------------------------------------------------------

  @Override
  public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
    super.perform(mainWindow, actionEvent);
    // A null scriptText after the base action means no script was produced, so no window is
    // opened.
    if(scriptText != null) {
      ScriptWindow scriptWin =
          EditorLookup.openQueryWindow(mainWindow, this.context, true);
      if(scriptWin != null) {
        scriptWin.setScript(scriptText);
      }
    }
  }

  // ------------------------------------------------------
}
