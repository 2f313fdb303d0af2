/*
 * Opens the control file dialog for the schema-tree selection: it takes the connection and server
 * profile from the selected node, reads the control file details and shows them, stopping quietly
 * if any step yields null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class ManageControlFileAction extends AppAction {

	public ManageControlFileAction(){
		super("MANAGE_CONTROLFILE_VIEW");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		ObjectSelection connInfo;
		ServerProfile dbInfo;
		Connection connection;
		ObjectInfo info;
		ControlFileDialog dialog;

		connInfo = SchemaNodeInfo.createNodeInfo(window);
		if (connInfo == null)
			return;

		connection = connInfo.connection;
		dbInfo = connInfo.source;
		if (connection == null || dbInfo == null)
			return;

		info = ControlFileReader.readControlFile(dbInfo, connection);
		if (info == null)
			return;

		// Usage value 3 is passed, the same value CacheDialog treats as read-only.
		dialog = new ControlFileDialog(window, dbInfo, connection, info, 3);
		dialog.show();
	}

}
