/*
 * Opens a create-user dialog chosen by what the connection profile supports: SQL Server first,
 * then roles, then profiles. When none of these applies nothing opens. If the dialog reports
 * saved, the selected node of the tree in panel 0 is refreshed.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewUserAction extends AppAction {
	
	public NewUserAction() {
		super("SCHEMA_USER_NEW");
	}

	@Override
	public final void perform(MainFrame who, ActionEvent ae) {
		ObjectSelection ctx;
		if ((ctx = SelectionUtil.build(who)) == null) {
			return;
		}
		if (ctx.connection == null || ctx.connectionInfo == null) return;
		// open the right dialog according to driver type
		DialogBase udialog = null;
        if (ctx.connectionInfo.isSqlServer()) {
			// Each dialog gets the selected database, a null user and the mode value 1.
			udialog = new UserEditDialog(who, ctx.connectionInfo, ctx.connection, ctx.database, null, 1);
        } else {
        	if (ctx.connectionInfo.hasRoles()) {
            	udialog = new SybaseUserDialog(who, ctx.connectionInfo, ctx.connection, ctx.database, null, 1);
        	} else {
        		if (ctx.connectionInfo.hasProfiles()) {
        	        udialog = new InfUserDialog(who, ctx.connectionInfo, ctx.connection, ctx.database, null, 1);
        		} else {
        			return;
        		}
        	}
		}
		if (udialog == null) return;
		// The saved flag is read right after show returns, so the tree refresh depends on the
		// dialog's state at that point.
		udialog.show();
		if (udialog != null && udialog.saved) {
			// refresh the node
			TreePanel tree = (TreePanel) who.getPanelView(0);
			TreeActions.refreshSelectedNode(tree);
		}	
	}
}
