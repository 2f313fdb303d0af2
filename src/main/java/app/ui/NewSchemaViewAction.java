package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaViewAction extends AppAction {

	public NewSchemaViewAction() {
		super("SCHEMA_VIEW_NEW");
	}

	/**
	 * Opens the view dialog in create mode (1) for the catalog of the selected view or folder
	 * node. Nothing happens without a selection or a connection.
	 */
	@Override
	public final void perform(MainFrame owner, ActionEvent e) {
		ObjectSelection objInfo = ViewInfoBuilder.buildViewInfo(owner);
		if( objInfo == null ) return;
		if( objInfo.connection == null || objInfo.connectionInfo == null ) return;

		ViewDialog dialog = new ViewDialog(owner, objInfo.connectionInfo, objInfo.connection, objInfo.catalog, 1);
		dialog.show();

		// The tree node is refreshed only when the dialog reports a save.
		if( dialog.saved ) {
			TreePanel treePanel = (TreePanel) owner.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
