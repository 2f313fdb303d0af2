/*
 * Generates a drop script through the inherited action and opens it in a new query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the generated drop script in a new query window.
 */
public final class DropToNewWindowScriptAction extends ScriptRoutineAction {

	public DropToNewWindowScriptAction() {
		super("SCRIPT_SCHEMA_DROP_NEWWIN");
	}

	public final void perform(MainFrame view, ActionEvent evt) {
		// Fills script and context; a null script means nothing was generated.
		super.perform(view, evt);
		if (this.script != null) {
			ScriptWindow queryWindow = EditorLookup.openQueryWindow(view, this.context, true);
			if (queryWindow != null)
				queryWindow.setScript(this.script);
		}
	}
}
