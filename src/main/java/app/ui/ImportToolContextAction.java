/*
 * Starts the import dialog for a server connection, pre-filling catalog, schema and table names
 * from the tree selection on the first tab. perform climbs from the selected node to its enclosing
 * DirConnectionNode, collecting names on the way, then takes that node's live profile and fills in
 * credentials from saved values or an AuthenticateDialog. Without such a node it falls back to a
 * ConnectionDialog. Generic connection types are refused, and a connection is opened if none
 * exists yet, with the login remembered on success and cleared on failure. Only then is the
 * ImportDialog shown.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;
import com.torsalor.datastudio.schematree.db2.DB2TableNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.informix.InfTableNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.oracle.OraSchemaNode;
import com.torsalor.datastudio.schematree.oracle.OraTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSTableNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseTableNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyTableNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Brings up the Import Tool.
 */
public final class ImportToolContextAction extends AppAction {

	public ImportToolContextAction() {
		super("TOOLS_IMPORT_CTX");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt) {
		// Catalog, schema and table are taken from the current tree selection,
		// if any, to assist in the import process.
		Connection connection = null;
		ServerProfile connectionInfo = null;
		ServerProfile settings = null;
		String catalogName = "";
		String schemaName = "";
		String tableName = "";
		
		// Use the selection in the tree on the first tab.
		if (mainWindow.getSelectedTabIndex() == 0) {
			TreePanel treePanel = (TreePanel) mainWindow.getPanelView(0);
			ObjectTree treeView = treePanel.view;
			ScriptNode treeNode = treeView.getSelectedNode();
			// A directly selected DirConnectionNode skips the climb. Any other node, including
			// null, enters it, and null ends it at once.
			if (!(treeNode instanceof DirConnectionNode)) {
				ScriptNode node = treeNode;
				boolean found = false;
				// Climbing stops just below the first DirConnectionNode ancestor, which replaces
				// treeNode. If the root is reached without one, treeNode keeps the selection and
				// the connection dialog is used later, though the gathered names are still passed
				// on.
				while (node != null && !found) {
					if (node instanceof InfDatabaseNode) 
						catalogName = ((InfDatabaseNode) node).toString();
					else if (node instanceof MyDatabaseNode)
						catalogName = ((MyDatabaseNode) node).toString();
					else if (node instanceof MSDatabaseNode)
						catalogName = ((MSDatabaseNode) node).toString();
					else if (node instanceof SybaseDatabaseNode)
						catalogName = ((SybaseDatabaseNode) node).toString();
					else if (node instanceof SyAnyDatabaseNode)
						catalogName = ((SyAnyDatabaseNode) node).toString();
					else if (node instanceof DB2SchemaNode) {
						// Schema nodes sit above table nodes, so a table seen first has already
						// set schemaName and it is kept. For example, an OraTableNode owned by X
						// under schema node Y leaves X, unless X was empty.
						if (schemaName.length() == 0)
							schemaName = ((DB2SchemaNode) node).schemaName;
					} 
					else if (node instanceof OraSchemaNode) {
						if (schemaName.length() == 0)
							schemaName = ((OraSchemaNode) node).schemaName;
					}
					else if (node instanceof DB2TableNode) {
						schemaName = ((DB2TableNode) node).schema;
						tableName = ((DB2TableNode) node).tableName;
					} 
					else if (node instanceof InfTableNode) {
						schemaName = ((InfTableNode) node).owner;
						tableName = ((InfTableNode) node).tableName;
					}
					else if (node instanceof MyTableNode) {
						schemaName = MyTableNode.getEmptyPrefix();
						tableName = ((MyTableNode) node).tableName;
					}
					else if (node instanceof OraTableNode) {
						schemaName = ((OraTableNode) node).owner;
						tableName = ((OraTableNode) node).tableName;
					} 
					else if (node instanceof PGTableNode) {
						schemaName = ((PGTableNode) node).schema;
						tableName = ((PGTableNode) node).name;
					} 
					else if (node instanceof MSTableNode) {
						schemaName = ((MSTableNode) node).schemaName;
						tableName = ((MSTableNode) node).tableName;
					} 
					else if (node instanceof SybaseTableNode) {
						schemaName = ((SybaseTableNode) node).ownerName;
						tableName = ((SybaseTableNode) node).tableName;
					}
					else if (node instanceof SyAnyTableNode) {
						schemaName = ((SyAnyTableNode) node).owner;
						tableName = ((SyAnyTableNode) node).name;
					}
					
					// Traverse up one level, until we find a connection node
					node = (ScriptNode) node.getParent();
					// found is set only here, so the climb inspects the starting node and every
					// ancestor below the connection node, but never the connection node itself.
					if (node != null && node instanceof DirConnectionNode) {
						found = true;
						treeNode = node;
					}
				}
			}
			if (treeNode instanceof DirConnectionNode) {
				DirConnectionNode connNode = (DirConnectionNode) treeNode;
				settings = connNode.getSettings();
				ServerProfile info = settings.getLiveInfo();
				connectionInfo = info;
				String defaultDb = null;
				// The profile's connectAs value is offered to the authentication dialog only when
				// the profile has a password; otherwise the dialog gets null.
				if (connectionInfo.hasPassword())
					defaultDb = connectionInfo.connectAs;
				// Credentials saved in settings by an earlier successful open are reused without
				// prompting. A cancelled prompt aborts the whole action.
				if (!connectionInfo.credentialsKnown) {
					if (settings.savedLoginName == null) {
						AuthenticateDialog authDialog = new AuthenticateDialog(mainWindow, "", false, defaultDb);
						authDialog.setVisible(true);
						if (authDialog.accepted) {
							connectionInfo.password = authDialog.getPassword();
							connectionInfo.loginName = authDialog.getLoginName();
							if (connectionInfo.hasPassword()) {
								connectionInfo.connectAs = authDialog.getConnectAs();
							}
						} 
						else
							return;
					} 
					else {
						connectionInfo.loginName = settings.savedLoginName;
						connectionInfo.password = settings.savedPassword;
						connectionInfo.connectAs = settings.savedConnectAs;
					}
				}
			}			
		}
		// A ConnectionDialog supplies both the profile and an open connection. Declining it leaves
		// the profile null and ends the action.
		if (connectionInfo == null) {
			ConnectionDialog dialog = new ConnectionDialog(mainWindow);
			dialog.show();
			if (dialog.connected) {
				connectionInfo = dialog.connInfo;
				connection = dialog.connection;
			}
		}
		if (connectionInfo == null)
			return;
		ServerProfile info = connectionInfo;
		// Generic profiles are refused after credentials are gathered but before any connection is
		// opened.
		if (info.isGeneric()) {
			OptionDialogs.showMessage(mainWindow, "Import Tool does not support Generic JDBC/ODBC connection types.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Attempt to connect to the server, so that the user is provided with the Import Wizard during successful connection only
		if (connection == null) {
			try {
				connection = info.open();
				// Copying the login, password and connectAs into settings is what lets the next
				// run skip the prompt at the credentials check above.
				settings.savedLoginName = connectionInfo.loginName;
				settings.savedPassword = connectionInfo.password;
				settings.savedConnectAs = connectionInfo.connectAs;
			} 
			catch (Exception ex) {
				// Clearing the saved login makes the next attempt prompt again instead of reusing
				// values that just failed.
				settings.savedLoginName = null;
				settings.savedPassword = null;
				settings.savedConnectAs = null;
				OptionDialogs.showMessage(mainWindow, "Failed to connect to server. " + ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		if (connection == null)
			return;
		if (catalogName.length() != 0) {
		}
		// Prepare and show the ImportDialog
		ImportDialog dialog = new ImportDialog(mainWindow, connectionInfo, connection, catalogName, schemaName, tableName);
		dialog.show();
	}
}
