package app.ui;

import java.awt.event.ActionEvent;

public final class ViewSelectCreateAction
extends ViewSelectScriptActionBase {

	public ViewSelectCreateAction() {
		super("SCRIPT_VIEW_SELECT_NEWWIN");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		super.perform(parent, evt);

		// Open the query window
		if (script != null) {
			// Nothing opens when the base action left script null. The text is set only on an
			// opened window.
			ScriptWindow window = EditorLookup.openQueryWindow(
				parent, context, true);

			// If opened then put script
			if (window != null)
				window.setScript(script);
		}	// if (script != null)
	}

}
