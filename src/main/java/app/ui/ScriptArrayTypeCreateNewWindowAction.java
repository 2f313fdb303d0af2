/*
 * Runs the base perform, which leaves its result in script, then shows that script in a query
 * window for this.context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptArrayTypeCreateNewWindowAction extends ArrayTypeCreateScriptActionBase {
	public ScriptArrayTypeCreateNewWindowAction() {
		super("SCRIPT_ARRAYTYPE_CREATE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame actionContext, ActionEvent e) {
		super.perform(actionContext, e);
		// Open the script in a new query window
		if (this.script != null) {
			// Passing true is what sets this apart from the actions here that pass false.
			ScriptWindow scriptEditor = EditorLookup.openQueryWindow(actionContext, this.context, true);
			if (scriptEditor != null) {
				scriptEditor.setScript(this.script);
			}
		}
	}
}
