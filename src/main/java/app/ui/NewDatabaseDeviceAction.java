package app.ui;

import java.awt.event.ActionEvent;

/**
 * Resource Name: MANAGE_DATABASEDEVICE_NEW
 */
public final class NewDatabaseDeviceAction extends AppAction {
	
	public NewDatabaseDeviceAction() {
		super("MANAGE_DATABASEDEVICE_NEW");
	}
	
	
	/**
	 * Opens the database device dialog and refreshes the
	 * server node once the dialog was saved.
	 */
	public final void perform(MainFrame session, ActionEvent evt) {
		ObjectSelection selInfo = DeviceNodeInfoResolver.resolve(session);
		// Does nothing without a selection that has both a connection and its connection info.
		if (selInfo == null) return;		
		if (selInfo.connection == null || selInfo.connInfo == null) return;
		
		// 1 = create mode
		DatabaseDeviceDialog dialog = new DatabaseDeviceDialog(session, selInfo.connInfo, selInfo.connection, null, 1);
		dialog.show();
				
		// saved is read after show returns, and only a saved dialog triggers the refresh.
		if (dialog.saved) {		
			// Panel view 0 is taken as the server node to refresh.
			TreePanel serverNode = (TreePanel) session.getPanelView(0);
			TreeActions.refreshSelectedNode(serverNode);
		}

	}

}
