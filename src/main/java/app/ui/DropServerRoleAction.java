/*
 * Drops the role selected in the schema tree after a yes/no confirmation. It resolves the
 * selection and the role, then attaches the role's grants so the drop script can cover them; for
 * PostgreSQL it also attaches objects from LoginRoleLoader. It builds the script with the source's
 * quote markers and "GO" as separator, runs it, and removes the tree node only when the run
 * succeeds. A missing selection, connection, source or role ends the action without any message.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public final class DropServerRoleAction extends AppAction {
	public DropServerRoleAction() {
		super("MANAGE_SERVERROLE_DROP");
	}
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		ObjectSelection selection = null;
		// Each early return leaves both the tree and the database untouched.
		if ((selection = SchemaNodeInfos.buildNodeInfo(context)) == null)
			return;
		if ((selection.connection == null) || (selection.source == null))
			return;
		RoleInfo role = null;
		if ((role = PrincipalLoader.findPrincipal(selection.source,selection.connection,selection.label)) == null)
			return;
		
		// Grants are gathered before confirmation so buildDropScript can include them: DB2 and
		// PostgreSQL from Tablespaces and Schemas, Derby from Databases and Schemas.
		if (selection.source.isDb2() || selection.source.isPostgres) {
			ArrayList items = new ArrayList();
			Long i = null;
			items.addAll(
					MetadataQuery.listGrants(
						selection.source,
						selection.connection,
						selection.schemaName,
						"Tablespaces",
						selection.label,
						1));
			items.addAll(
				MetadataQuery.listGrants(
					selection.source,
					selection.connection,
					selection.schemaName,
					"Schemas",
					selection.label,
					1));
			// This assignment replaces whatever privileges findPrincipal loaded; for sources other
			// than DB2, PostgreSQL and Derby the loaded value is kept as is.
			role.privileges = items;
		}
		else if (selection.source.isDerby) {
			ArrayList items = new ArrayList();
			Long i = null;
			items.addAll(
					MetadataQuery.listGrants(
						selection.source,
						selection.connection,
						selection.schemaName,
						"Databases",
						selection.label,
						1));
			items.addAll(
				MetadataQuery.listGrants(
					selection.source,
					selection.connection,
					selection.schemaName,
					"Schemas",
					selection.label,
					1));
			role.privileges = items;
		}
		// PostgreSQL passes both this branch and the grant branch above, so its role carries both
		// grants and objects.
		if (selection.source.isPostgres) {
			ArrayList items = new ArrayList();
			role.objects = LoginRoleLoader.load(selection.source,
				selection.connection,
				selection.schemaName,
				selection.label);
		}
		String msg = "Are you sure you want to DROP the role " +
				role.name +
				"?";
		int choice = 
			OptionDialogs.showOptionDialog(
				context,
				msg,
				"Drop Role",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		// Any answer other than Yes returns before a script is built or run.
		if (choice != JOptionPane.YES_OPTION)
			return;
		
		// markers holds the opening quote at index 0 and the closing quote at index 1.
		String[] markers = SqlTextParser.quoteMarkers(selection.source);
		String openQuote = markers[0];
		String closeQuote = markers[1];
	
		String script = RoleSqlBuilder.buildDropScript(
									selection.source,
									role,
									"GO",
									openQuote,
									closeQuote);	
		
		// On failure the method returns here, so the tree keeps showing the role.
		if (!SqlBatchRunner.runStatements(context, selection.source, selection.connection, true, script))
			return;
		// Panel view 0 is cast to TreePanel; removeSelectedNode acts on that panel's current
		// selection.
		TreePanel sp = (TreePanel) context.getPanelView(0);
		TreeActions.removeSelectedNode(sp);
	}
}
