/*
 * Builds a drop script for the server role selected in the tree and leaves it in the public
 * generatedScript field. perform looks the role up, attaches the grants and login-role objects
 * that the connection supports, then passes the role to RoleSqlBuilder with the separator and
 * quote strings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class ServerRoleDropScriptActionBase extends AppAction {
	public String generatedScript = null;
	
	public ServerRoleDropScriptActionBase(String id) {
		super(id);
    }
	
	@Override
	public void perform(MainFrame window, ActionEvent ae) {
		// Cleared first so every early return leaves null instead of a previous run's script.
		generatedScript = null;
		
		ObjectSelection selection = null;
		
		if ((selection= SchemaNodeInfos.buildNodeInfo(window)) == null) {
			return;
		}
		// Both the connection and its profile are needed; if either is missing, no script is
		// built.
		if (selection.connection == null || selection.source == null) {
			return;
		}

		Properties settings = AppConfig.getSettings();
		
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
		
		// A non-numeric indent setting leaves this tab default in place.
		String indentText = "\n\t";
		int indent = 0;
		try {
			int ind = Integer.parseInt(spaceIndent);
			indentText = "\n" + AppConfig.repeatChar(' ', ind);
		}
		catch (Exception e) {
		}
		
		StringBuffer openQuote = new StringBuffer();
		StringBuffer closeQuote = new StringBuffer();
		SqlDialect.supportsQualifiedNames(selection.source);
		// Fills the opening and closing identifier quotes for this connection.
		SqlDialect.appendQuoteChars(selection.source, openQuote, closeQuote);

		RoleInfo role = null;
		
		role = PrincipalLoader.findPrincipal(selection.source, selection.connection, selection.label);
		
		// An unknown role gives no script.
		if (role == null) {
			return;
		}
		
		ArrayList entries = null;

		// Tablespace-based servers come first. The database branch runs only when there are no
		// tablespaces and the server is neither local nor cloud. In each list, scope grants come
		// before schema grants. Otherwise role.privileges keeps what the lookup returned.
		if (selection.source.supportsTablespaces()) {
			entries = new ArrayList();
			
			entries.addAll(MetadataQuery.listGrants(selection.source, selection.connection, selection.schemaName, "Tablespaces", selection.label, 1));
			entries.addAll(MetadataQuery.listGrants(selection.source, selection.connection, selection.schemaName, "Schemas", selection.label, 1));
			role.privileges = entries;
		}
		else if (selection.source.supportsDatabases && !selection.source.isLocalServer() && !selection.source.isCloudServer()) {
			entries = new ArrayList();
			entries.addAll(MetadataQuery.listGrants(selection.source, selection.connection, selection.schemaName, "Databases", selection.label, 1));
			entries.addAll(MetadataQuery.listGrants(selection.source, selection.connection, selection.schemaName, "Schemas", selection.label, 1));
			role.privileges = entries;
		}

		// Runs independently of the grant branches and replaces role.objects with the loaded list.
		if (selection.source.supportsLoginRoles) {
			entries = new ArrayList();
			
			entries = LoginRoleLoader.load(selection.source, selection.connection, selection.schemaName, selection.label);
			role.objects = entries;
		}
		
		String script = RoleSqlBuilder.buildDropScript(selection.source, role, separator, openQuote.toString(), closeQuote.toString());

		// Wrapped in newlines and ended by the separator; with the default, "X" becomes
		// "\nX\nGO\n".
		generatedScript = "\n" + script + "\n" + separator + "\n";
	}
}
