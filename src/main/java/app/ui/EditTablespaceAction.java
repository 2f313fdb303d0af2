package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the selected tablespace for altering.
 */
public final class EditTablespaceAction extends AppAction {

	public EditTablespaceAction() {
		super("MANAGE_TABLESPACE_EDIT");
	}

	/**
	 * Loads the tablespace and its containers and shows them in mode 2. The selected tree node is
	 * refreshed only when the dialog reports a save.
	 */
	@Override
	public final void perform(MainFrame m, ActionEvent evt) {
		ObjectSelection selection = TablespaceInfoFactory.createTablespaceInfo(m);
		if (selection == null) return;
		if (selection.connection == null || selection.connectionInfo == null) return;

		ServerProfile connInfo = selection.connectionInfo;
		TablespaceInfo ts = TablespaceReader.findTablespace(connInfo, selection.connection, selection.tablespaceName);
		if (ts == null) return;
		ts = TablespaceReader.loadContainers(connInfo, selection.connection, ts);

		TablespacePanel tp = new TablespacePanel(m, connInfo, selection.connection, ts, 2);
		tp.show();

		if (tp.saved) {
			TreePanel tree = (TreePanel) m.getPanelView(0);
			TreeActions.refreshSelectedNode(tree);
		}
	}
}
