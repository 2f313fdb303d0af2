package app.ui;

import java.awt.event.ActionEvent;

public final class NewTableAction extends AppAction {

	public NewTableAction() {
		super("SCHEMA_TABLE_NEW");
	}

	/**
	 * Opens the table dialog in create mode (1) for the catalog of the selected table or folder
	 * node. Nothing happens without a selection or a connection.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent evt) {
		ObjectSelection sel = TableNodeResolver.resolveTableNode(window);
		if (sel == null) return;
		if (sel.connection == null || sel.connectionInfo == null) return;

		TableViewDialog dlg = new TableViewDialog(window, sel.connectionInfo, sel.connection, sel.catalogName, 1);
		dlg.show();

		// The tree node is refreshed only when the dialog reports a save.
		if (dlg.saved) {
			TreePanel treePanel = (TreePanel) window.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
