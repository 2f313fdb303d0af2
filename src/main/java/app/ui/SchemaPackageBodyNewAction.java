package app.ui;

import java.awt.event.ActionEvent;

/**
 *	Create a package body (menu event).
 */
public final class SchemaPackageBodyNewAction extends AppAction
{
	public SchemaPackageBodyNewAction()
	{
		super("SCHEMA_PACKAGEBODY_NEW");
	}

	public final void perform(MainFrame window, ActionEvent evt) 
	{
		ObjectSelection info;
		if((info = SelectionInfoResolver.resolve(window)) == null)
			return;
			
		// Both connection and connectionInfo are required, and the action silently does nothing
		// without them.
		if(info.connection == null || info.connectionInfo == null)
			return;
		
		PackageBodyDialog dlg = 
			new PackageBodyDialog(
				window, 
				info.connectionInfo, info.connection, info.schemaName, 1);
		dlg.show();
		// Only a saved edit refreshes the selected node of panel view 0.
		if(dlg.saved)
		{
			TreePanel tree = (TreePanel)window.getPanelView(0);
			TreeActions.refreshSelectedNode(tree);
		}
		
		return;
	}
}
