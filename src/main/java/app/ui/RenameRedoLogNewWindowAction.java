package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the generated redo log rename script in a new query window.
 */
public final class RenameRedoLogNewWindowAction extends ScriptLogFileAction {

	public RenameRedoLogNewWindowAction() {
		super("SCRIPT_REDOLOG_RENAME_NEWWIN");
	}

	public final void perform(MainFrame view, ActionEvent evt) {
		super.perform(view, evt);
		if (this.script != null) {
			ScriptWindow queryWindow = EditorLookup.openQueryWindow(view, this.context, true);
			if (queryWindow != null)
				queryWindow.setScript(this.script);
		}
	}
}
