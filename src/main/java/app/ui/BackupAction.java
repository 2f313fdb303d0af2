package app.ui;

import java.awt.event.ActionEvent;

public final class BackupAction extends AppAction {
    public BackupAction() {
        super("MANAGE_BACKUP_BACKUP");
    }

    @Override
    public final void perform(ActionContext mainWindow, ActionEvent actionEvent) {
        ObjectSelection objectSelection;
        if ((objectSelection = SelectionResolver.resolveSelection(mainWindow)) == null) {
            return;
        }
        if (objectSelection.name == null || objectSelection.connection == null) {
            return;
        }
        BackupDevice backupDevice;
        if ((backupDevice = BackupInspector.readBackupHeaders(objectSelection.connection, objectSelection.name, objectSelection.parentName)) == null) {
            return;
        }
        BackupDatabaseDialog backupDatabaseDialog = new BackupDatabaseDialog(mainWindow, objectSelection.connection, objectSelection.name, null);
        backupDatabaseDialog.show();
    }
}
