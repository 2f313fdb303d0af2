package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public final class DropServerRoleAction extends AppAction {
	public DropServerRoleAction() {
		super("MANAGE_SERVERROLE_DROP");
	}
	@Override
	public final void perform(ActionContext context, ActionEvent e) {
		ObjectSelection params = null;
		if ((params = SchemaNodeInfos.buildNodeInfo(context)) == null)
			return;
		if ((params.connection == null) || (params.source == null))
			return;
		RoleInfo role = null;
		if ((role = PrincipalLoader.findPrincipal(params.source,params.connection,params.label)) == null)
			return;
		
		// Grants are gathered before confirmation so buildDropScript can include them: DB2 and
		// PostgreSQL from Tablespaces and Schemas, Derby from Databases and Schemas.
		if (params.source.isDb2() || params.source.isPostgres) {
			ArrayList items = new ArrayList();
			Long i = null;
			items.addAll(
					MetadataQuery.listGrants(
						params.source,
						params.connection,
						params.schemaName,
						"Tablespaces",
						params.label,
						1));
			items.addAll(
				MetadataQuery.listGrants(
					params.source,
					params.connection,
					params.schemaName,
					"Schemas",
					params.label,
					1));
			role.privileges = items;
		}
		else if (params.source.isDerby) {
			ArrayList items = new ArrayList();
			Long i = null;
			items.addAll(
					MetadataQuery.listGrants(
						params.source,
						params.connection,
						params.schemaName,
						"Databases",
						params.label,
						1));
			items.addAll(
				MetadataQuery.listGrants(
					params.source,
					params.connection,
					params.schemaName,
					"Schemas",
					params.label,
					1));
			role.privileges = items;
		}
		// A separate if, not else-if; member roles are loaded for Postgres alongside any branch
		// above.
		if (params.source.isPostgres) {
			ArrayList items = new ArrayList();
			role.objects = LoginRoleLoader.load(params.source,
				params.connection,
				params.schemaName,
				params.label);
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
		// Any answer other than Yes, including closing the dialog, aborts.
		if (choice != JOptionPane.YES_OPTION)
			return;
		
		String[] markers = SqlTextParser.quoteMarkers(params.source);
		String anQuote = markers[0];
		String anQuote2 = markers[1];
	
		String script = PrivilegeSqlBuilder.buildDropScript(
									params.source,
									role,
									"GO",
									anQuote,
									anQuote2);	
		
		// The tree node is removed only when every statement ran.
		if (!SqlBatchRunner.runStatements(context, params.source, params.connection, true, script))
			return;
		TreePanel sp = (TreePanel) context.getPanelView(0);
		TreeActions.removeSelectedNode(sp);
	}
}
