/*
 * Opens the backup device dialog for the resolved selection after loading the device and its
 * backup headers. If the dialog was saved, it refreshes the selected tree node.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageBackupEditAction extends AppAction
{
	public ManageBackupEditAction()
	{
		super("MANAGE_BACKUP_EDIT");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		ObjectSelection pair = SelectionResolver.resolveSelection(window);
		if (pair == null)
			return;

		if (pair.connection == null || pair.serverInfo == null)
			return;

		// Each load step returns null on failure, which ends the action without a message.
		BackupDevice device = BackupInspector.readDeviceInfo(pair.serverInfo, pair.connection, pair.deviceName);

		if (device == null)
			return;

		device = BackupInspector.readBackupHeaders(pair.serverInfo, pair.connection, device);

		if (device == null)
			return;

		BackupDialog d = new BackupDialog(window, pair.serverInfo, pair.connection, device, 2);
		// The same dialog object, read as DialogBase to check saved after it closes.
		DialogBase dialog = d;
		d.show();
		// Refreshing only after a save keeps the tree from reloading when the dialog is left
		// unsaved.
		if (dialog.saved)
		{
			TreePanel panel = (TreePanel)window.getPanelView(0);
			TreeActions.refreshSelectedNode(panel);
		}
	}
}
