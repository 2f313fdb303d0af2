/*
 * Opens an edit dialog for the selected principal and refreshes the tree after a save. perform
 * gathers the selection from RoleNodeInfoFactory and looks the principal up through
 * PrincipalQueries. It then picks one of three dialog classes from what the server profile
 * reports. It reads the dialog's saved flag once show() returns.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditSchemaRoleAction extends AppAction
{
	
	public EditSchemaRoleAction()
	{
		super("SCHEMA_ROLE_EDIT");
	}
	
	
	@Override
	public final void perform(MainFrame app, ActionEvent e)
	{
		ObjectSelection arg_obj = RoleNodeInfoFactory.getNodeInfo(app);
		
        if (arg_obj == null)
		{
			return;
        }

		
		// A missing connection or server ends the action silently, with no dialog and no message.
		if (arg_obj.connection == null || arg_obj.server == null)
		{
			return;
        }
		
        
		DialogBase dialog_obj;
		
		DatabaseObject obj = PrincipalQueries.findPrincipal(arg_obj.server,
									  arg_obj.connection,
									  arg_obj.database,
									  arg_obj.owner,
									  arg_obj.name);
		if (obj == null)
		{
			return;
		}
		
		dialog_obj = null;
		
		// usesMSRoleDialog is checked before usesSybaseRoleDialog and keepsQuotedNames, so a connection
		// matching several of these gets MSRoleDialog.
		if (arg_obj.server.usesMSRoleDialog())
		{
			dialog_obj = new MSRoleDialog(app, arg_obj.server, arg_obj.connection, arg_obj.database,
						 obj, 2);	
			dialog_obj.show();	
		}
		else if (arg_obj.server.usesSybaseRoleDialog())
		{
			dialog_obj = new SybaseRoleDialog(app, arg_obj.server, arg_obj.connection, arg_obj.database,
						 obj, 2);	
			dialog_obj.show();	

		}
		else if (arg_obj.server.keepsQuotedNames())
		{
			dialog_obj = new RoleDialog(app, arg_obj.server, arg_obj.connection, arg_obj.database,
						 obj, 2);	
			dialog_obj.show();	
		}
		
		// A profile that matches none of the three checks leaves dialog_obj null, so nothing is
		// shown or refreshed.
		if (dialog_obj != null)
		{
			// After a save, panel view 0 is cast to TreePanel and its selected node is refreshed.
			// An unsaved dialog leaves the tree alone.
			if (dialog_obj.saved)
			{
				//retrieve the tree object
            TreePanel tree_doc = (TreePanel)app.getPanelView(0);
				
				//update the tree model
				TreeActions.refreshSelectedNode(tree_doc);
			}
		}
	}
	
    
}
