/*
 * Runs the inherited procedure-alter build and, if generatedScript is set, opens a query window
 * with false as the third argument and loads the script into it. If there is no script or no
 * window, it does nothing more.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptProcedureAlterAction extends ProcedureAlterScriptActionBase {
  public ScriptProcedureAlterAction() {
    super("SCRIPT_PROCEDURE_ALTER");
  }

  public final void perform(MainFrame view_in, ActionEvent actionEvent_in) {
    super.perform(view_in,actionEvent_in);
    ScriptWindow front = null;
    if(generatedScript != null) {
      front = EditorLookup.openQueryWindow(view_in,context,false);
      if(front != null) {
        front.setScript(generatedScript);
      }
    }
  }
}
