package app.ui;

import java.awt.event.ActionEvent;

/**
 * Generates a create array type script and opens it in a query window
 */
public final class ArrayTypeCreateAction extends ArrayTypeCreateScriptActionBase {

	public ArrayTypeCreateAction() {
		super("SCRIPT_ARRAYTYPE_CREATE");
	}
	@Override
	public final void perform(MainFrame actionContext, ActionEvent e) {
		super.perform(actionContext, e);
		// Open the script in a query window
		if (this.script != null) {
			ScriptWindow scriptEditor = EditorLookup
					.openQueryWindow(actionContext, this.context, false);
			// If no query window could be opened, the generated script is dropped.
			if (scriptEditor != null) {
				scriptEditor.setScript(this.script);
			}
		}
	}
}
