/*
 * Runs the inherited filegroup-backup script generation, then shows any script it produced in a
 * query editor window from EditorLookup, opened with the true flag.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BackupFilegroupNewWinAction extends FilegroupBackupScriptActionBase {
	public BackupFilegroupNewWinAction() {
		super("SCRIPT_BACKUP_BACKUP_FILEGROUP_NEWWIN");
	}
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		// super.perform must run first, because it sets the inherited script field that the null
		// check below reads.
		super.perform(context,e);
		// Opens an editor only when the superclass produced a script.
		if (script != null) {
			ScriptWindow swin = EditorLookup.openQueryWindow(
				context,
				this.context,
				true);
			if (swin != null)
				swin.setScript(script);
		}
	}
}
