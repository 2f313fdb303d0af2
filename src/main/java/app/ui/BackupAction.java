/*
 * Handles the backup action. It resolves the current selection and requires both its connection
 * and its server info. It then reads the selected device's info and backup headers through
 * BackupInspector, and opens a BackupDatabaseDialog only when that header read returns a non-null
 * result.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BackupAction extends AppAction {
    public BackupAction() {
        super("MANAGE_BACKUP_BACKUP");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ObjectSelection objectSelection;
        if ((objectSelection = SelectionResolver.resolveSelection(mainWindow)) == null) {
            return;
        }
        if (objectSelection.connection == null || objectSelection.serverInfo == null) {
            return;
        }
        BackupDevice backupDevice;
        if ((backupDevice = BackupInspector.readBackupHeaders(objectSelection.serverInfo, objectSelection.connection, BackupInspector.readDeviceInfo(objectSelection.serverInfo, objectSelection.connection, objectSelection.deviceName))) == null) {
            return;
        }
        BackupDatabaseDialog backupDatabaseDialog = new BackupDatabaseDialog(mainWindow, objectSelection.serverInfo, objectSelection.connection, null);
        backupDatabaseDialog.show();
    }
}
