/*
 * Runs the inherited job-script build and, if a script was produced, opens a query window for the
 * current context with true as the third argument and loads the script into it. Nothing opens when
 * the script is null, and nothing is loaded if no window is returned.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptJobCreateWindowAction extends JobCreateScriptActionBase {
  public ScriptJobCreateWindowAction() {
    super("SCRIPT_JOB_CREATE_NEWWIN");
  }

  public final void perform(MainFrame view_in, ActionEvent actionEvent_in) {
		super.perform(view_in,actionEvent_in);
    ScriptWindow front = null;
    if(script != null) {
      front = EditorLookup.openQueryWindow(view_in,context,true);
      if(front != null) {
        front.setScript(script);
      }
    }
  }
}
