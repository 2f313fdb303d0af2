package app.ui;

import java.awt.event.ActionEvent;

public final class ManageBackupAction extends AppAction
{
	public ManageBackupAction()
	{
		super("MANAGE_BACKUP_VIEW");
	}

	/**
	 * Opens BackupDialog read-only for the selected backup device. Each missing piece ends the
	 * action without a message.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		ObjectSelection pair = SelectionResolver.resolveSelection(window);
		if (pair == null)
			return;

		if (pair.connection == null || pair.serverInfo == null)
			return;

		BackupDevice device = BackupInspector.readDeviceInfo(pair.serverInfo, pair.connection, pair.deviceName);

		if (device == null)
			return;

		device = BackupInspector.readBackupHeaders(pair.serverInfo, pair.connection, device);

		if (device == null)
			return;

		BackupDialog d = new BackupDialog(window, pair.serverInfo, pair.connection, device, 3);
		d.show();
	}
}
