package app.ui;

import java.awt.event.ActionEvent;

public final class PackageBodyEditAction
extends AppAction {

	public PackageBodyEditAction() {
		super("SCHEMA_PACKAGEBODY_EDIT");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		// Get current selection info
		ObjectSelection selectInfo = SelectionInfoResolver.resolve(parent);
		if (selectInfo == null)
			return;

		// If no connection or table information then nothing to get
		if (selectInfo.connection == null || selectInfo.connectionInfo == null)
			return;

		// Get the package definition
		PackageBodyInfo info = PackageBodyQueries.loadPackageBody(
			selectInfo.connectionInfo,
			selectInfo.connection,
			selectInfo.schemaName,
			selectInfo.catalog,
			selectInfo.name);

		// No package body found means no editor opens.
		if (info == null)
			return;

		// Create the package body window
		DialogBase dialog = new PackageBodyDialog(parent,
			selectInfo.connectionInfo, selectInfo.connection, info,
			2);

		// Show the package body window
		dialog.show();

		// If changes were made then refresh
		if (dialog.saved) {
			// Get the tree panel
			TreePanel panel = (TreePanel) parent.getPanelView(0);
			// The tree refreshes only when the editor reports a save. Closing without saving
			// leaves it untouched.
			TreeActions.refreshSelectedNode(panel);
		}
	}

}
