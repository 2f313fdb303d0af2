package app.ui;

import java.awt.event.ActionEvent;

public final class TableAlterCreateAction
extends TableAlterScriptActionBase {

	public TableAlterCreateAction() {
		super("SCRIPT_TABLE_ALTER_NEWWIN");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		super.perform(parent, evt);

		// Open the query window
		if (script != null) {
			// The query window opens only for a non-null script. A failed open is ignored.
			ScriptWindow window = EditorLookup.openQueryWindow(
				parent, context, true);

			// If opened then put script
			if (window != null)
				window.setScript(script);
		}	// if (script != null)
	}

}
