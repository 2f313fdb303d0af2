/*
 * Opens PackageDialog for the schema in the current selection. When the dialog reports a save, it
 * refreshes the selected node of the schema tree.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaPackageNewAction
	extends AppAction
{

	//===========================================================================================
	// Constructor Section
	//===========================================================================================

	public SchemaPackageNewAction()
	{
		super("SCHEMA_PACKAGE_NEW");
	}

	//===========================================================================================
	// Behavior Section
	//===========================================================================================


	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		final ObjectSelection sel = SelectionInfoFactory.readSelection(aContext);
		if (sel == null) return;
		// The dialog needs both the connection and its profile; without either, nothing opens.
		if (sel.connection == null || sel.connectionInfo == null)
		return;

		final PackageDialog dialog = new PackageDialog(aContext,
		sel.connectionInfo, sel.connection, sel.schema, 1);

		dialog.show();

		if (dialog.saved)
		{
			// The tree lives in panel view 0, and only its selected node is refreshed.
			final TreePanel treePanel = (TreePanel) aContext.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}

}
