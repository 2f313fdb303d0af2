/*
 * Runs the base index-script action. When that leaves scriptText non-null, opens a query window
 * for the inherited context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RenameBackupScriptAction extends IndexScriptAction {

	public RenameBackupScriptAction() {
		super("SCRIPT_BACKUP_RENAME");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		if (scriptText != null) {
			ScriptWindow window;
			if ((window = EditorLookup.openQueryWindow(context, this.context, false)) != null) {
				window.setScript(scriptText);
			}
		}
	}

}
