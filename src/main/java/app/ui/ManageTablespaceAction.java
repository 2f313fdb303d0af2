package app.ui;

import java.awt.event.ActionEvent;

/**
 * Launches the dialog for managing a tablespace.
 */
public final class ManageTablespaceAction extends AppAction {

	public ManageTablespaceAction() {
		super("MANAGE_TABLESPACE_VIEW");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt) {
		
		/* Get the currently selected object, if any */
		ObjectSelection selection = TablespaceInfoFactory.createTablespaceInfo(mainWindow);
		
		// No selection means no dialog.
		if (selection == null) return;
		
		TablespaceInfo ts = null;
		ServerProfile connInfo;

		/* If a connection exists using the connection info we were provided, 
		 * then look up the tablespace and load its containers. */ 
		if ((selection.connection != null) && (selection.connectionInfo != null)) {
			connInfo = selection.connectionInfo;

			ts = TablespaceReader.findTablespace(connInfo, selection.connection, selection.tablespaceName);

			// A tablespace that cannot be found ends the action without any message.
			if (ts == null) return;
			
			// ts is replaced by the returned value, and that value is what the dialog receives.
			ts = TablespaceReader.loadContainers(connInfo, selection.connection, ts);

		} else
			return;
		
		
		// Show the tablespace dialog in mode 3 with the loaded tablespace.
		TablespacePanel dlg = new TablespacePanel(mainWindow, selection.connectionInfo, selection.connection, ts, 3);
		dlg.show();
	}
}
