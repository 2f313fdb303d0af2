/*
 * Runs the base action, then opens a query window and loads the script it left in script; with no
 * script or no window nothing is opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptJobDisableAction extends JobDisableScriptActionBase {
	public ScriptJobDisableAction() {
		super("SCRIPT_JOB_DISABLE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent ae) {
		super.perform(mw, ae);
		if (this.script != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(mw, this.context, true);
			if (sw != null) {
				sw.setScript(this.script);
			}
		}
	}
}
