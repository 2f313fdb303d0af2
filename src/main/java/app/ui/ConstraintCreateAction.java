package app.ui;

import java.awt.event.ActionEvent;

public final class ConstraintCreateAction
extends ConstraintCreateScriptActionBase {

	public ConstraintCreateAction() {
		super("SCRIPT_CONSTRAINT_CREATE");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		super.perform(parent, evt);

		// Open the query window
		if (script != null) {
			// The window is opened only for a non-null script, and the text is set only if it
			// opened.
			ScriptWindow window = EditorLookup.openQueryWindow(
				parent, context, false);

			// If opened then put script
			if (window != null)
				window.setScript(script);
		}	// if (script != null)
	}

}
