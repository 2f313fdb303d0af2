/*
 * Runs the superclass backup script step for SCRIPT_BACKUP_BACKUP and, if that produced a script,
 * loads it into a query window opened for the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptBackupBackupAction extends BackupScriptActionBase {
    public ScriptBackupBackupAction() {
        super("SCRIPT_BACKUP_BACKUP");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        ScriptWindow scriptWindow;
        if (this.script != null && (scriptWindow = EditorLookup.openQueryWindow(window, this.context, false)) != null) {
            scriptWindow.setScript(this.script);
        }

    }
}
