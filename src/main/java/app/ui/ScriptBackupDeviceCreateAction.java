/*
 * Puts the backup device create script, built by the inherited perform, into a query window
 * requested with false instead of the new-window flag.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptBackupDeviceCreateAction extends BackupDeviceScriptAction {
    public ScriptBackupDeviceCreateAction() {
        super("SCRIPT_BACKUP_CREATE");
    }

    @Override
    public final void perform(MainFrame client, ActionEvent e) {
        super.perform(client, e);
        // A null generatedScript ends the action without opening any window.
        if (generatedScript != null) {
            ScriptWindow sqlWin = EditorLookup.openQueryWindow(client, context, false);
            if (sqlWin != null) {
                sqlWin.setScript(generatedScript);
            }
        }
    }
}
