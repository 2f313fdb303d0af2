package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public final class DropRoleAction extends AppAction {

	public DropRoleAction() {
		super("SCHEMA_ROLE_DROP");
	}
	
	public final void perform(MainFrame window, ActionEvent ev) {
		ObjectSelection info;

		info = RoleNodeInfoFactory.getNodeInfo(window);
		if (info == null) return;
		
		if (info.connection != null && info.server != null) {
			// get the role object definition
			DatabaseObject role = PrincipalQueries.findPrincipal(info.server, info.connection, info.database, info.owner, info.name);
			if (role == null) return;
			
			// Members are loaded only when roles or groups are supported. They are kept on
			// the role for the drop script.
			if ( info.server.supportsRoles() ) {
				new ArrayList();
				role.members = RoleQueries.listRoleMembers(info.server, info.connection, info.database, info.name);
			}
			else if ( info.server.supportsGroups() ) {
				new ArrayList();
				role.members = RoleQueries.listRoleMembers(info.server, info.connection, info.database, info.name);
			}

			int result = OptionDialogs.showOptionDialog(window, "Are you sure you want to DROP the role " + role.owner + "?", "Drop Role", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Only YES_OPTION goes on to the drop; any other result does nothing.
			if (result == JOptionPane.YES_OPTION) {
				// drop the role
				// create the script used to drop the object
				String[] quoteChars = SqlTextParser.quoteMarkers(info.server);
				String quotePrefix = quoteChars[0];
				String quoteSuffix = quoteChars[1];
				// Statements are joined with "GO", not the configured script separator.
				String script = DatabaseRoleScriptBuilder.buildDropScript(info.server, role, "GO", quotePrefix, quoteSuffix);
				
				// execute the script
				boolean success = SqlBatchRunner.runStatements(window, info.server, info.connection, true, script);
				// The node is removed from the tree only after the script runs successfully.
				if (!success) return;
				
				// successfully dropped the role, remove it from the object tree
				TreePanel panel = (TreePanel) window.getPanelView(0);
				TreeActions.removeSelectedNode(panel);
			}
		}
	}
}
