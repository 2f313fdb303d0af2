package app.ui;

import java.awt.event.ActionEvent;

public final class RollbackSegmentCreateAction
extends RollbackSegmentCreateScriptActionBase {

	public RollbackSegmentCreateAction() {
		super("SCRIPT_ROLLBACKSEGMENT_CREATE_NEWWIN");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		super.perform(parent, evt);

		// Open the query window
		if (script != null) {
			// A window is opened only when the base action produced a script. A null window is
			// skipped.
			ScriptWindow window = EditorLookup.openQueryWindow(
				parent, context, true);

			// If opened then put script
			if (window != null)
				window.setScript(script);
		}	// if (script != null)
	}

}
