package app.ui;

import java.awt.event.ActionEvent;

public final class BackupNewAction extends AppAction
{
	public BackupNewAction()
	{
		super("MANAGE_BACKUP_NEW");
	}

	/**
	 * Opens the backup device dialog for a new device (mode 1, no device). The tree on tab 0 is
	 * refreshed only after a save.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		ObjectSelection pair = SelectionResolver.resolveSelection(window);
		if (pair == null)
			return;

		if (pair.connection == null || pair.serverInfo == null)
			return;

		BackupDialog dialog = new BackupDialog(window, pair.serverInfo, pair.connection, null, 1);
		dialog.show();
		if (dialog.saved)
		{
			TreePanel panel = (TreePanel)window.getPanelView(0);
			TreeActions.refreshSelectedNode(panel);
		}
	}
}
