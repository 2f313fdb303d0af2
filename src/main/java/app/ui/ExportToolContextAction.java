/*
 * Opens the export dialog for the object selected in the schema tree, or for a server the user
 * picks. When the first view tab is active, it climbs from the selected node to its connection
 * node, gathering database, owner or schema, and table names on the way, and fills credentials
 * from remembered settings or a login prompt. With no connection from the tree it falls back to a
 * connection dialog. Generic JDBC profiles are refused; otherwise it connects if needed, remembers
 * the credentials that worked, and hands the connection and names to ExportDialog.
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

public final class ExportToolContextAction extends AppAction {

    public ExportToolContextAction() {
        super("TOOLS_EXPORT_CTX");
    }


    @Override
    public final void perform(MainFrame client, ActionEvent e) {
        // connInfo comes from the tree path or the connection dialog; conn is only preset by the
        // dialog, otherwise connect() creates it below; connSettings is only set on the tree path.
        ServerProfile connInfo = null;
        Connection conn = null;
        ServerProfile connSettings = null;

        // Names start empty so the export dialog gets empty strings, not null, for any part the
        // tree did not supply.
        String databaseName = "";
        String ownerOrSchemaName = "";
        String tableName = "";

        // Tab index 0 is read as the tree view; on any other tab the connection dialog is used
        // instead.
        if (client.getSelectedTabIndex() == 0) {

            TreePanel viewPanel = (TreePanel) client.getPanelView(0);
            ObjectTree treeView = viewPanel.view;
            ScriptNode node = treeView.getSelectedNode();

            ScriptNode startNode = node;
            // A selected connection node skips the climb. A null selection also enters here, but
            // the loop does not run, so node ends up null and the connection dialog is used.
            if (!(startNode instanceof DirConnectionNode)) {

                boolean finished = false;
                // lastNode starts at the selection, so if no ancestor is a connection node, node
                // is reset to the selection and the connection test below fails.
                ScriptNode lastNode = startNode;
                // walk up to the owning connection node, collecting names on the way
                while (node != null && !finished) {

                    // Each database node met overwrites databaseName, so with nested ones the node
                    // nearest the connection wins.
                    if (node instanceof InfDatabaseNode) {
                        databaseName = node.toString();
                    }
                    else if (node instanceof MyDatabaseNode) {
                        databaseName = node.toString();
                    }
                    else if (node instanceof MSDatabaseNode) {
                        databaseName = node.toString();
                    }
                    else if (node instanceof SybaseDatabaseNode) {
                        databaseName = node.toString();
                    }
                    else if (node instanceof SyAnyDatabaseNode) {
                        databaseName = node.toString();
                    }
                    else if (node instanceof DB2SchemaNode) {
                        // Schema nodes only fill the name when it is still empty; the climb runs
                        // upward, so a table below has already set its own schema and keeps it.
                        if (ownerOrSchemaName.length() == 0) {
                            ownerOrSchemaName = ((DB2SchemaNode) node).schemaName;
                        }
                    }
                    else if (node instanceof OraSchemaNode) {
                        if (ownerOrSchemaName.length() == 0) {
                            ownerOrSchemaName = ((OraSchemaNode) node).schemaName;
                        }
                    }
                    else if (node instanceof DB2TableNode) {
                        ownerOrSchemaName = ((DB2TableNode) node).schema;
                        tableName = ((DB2TableNode) node).tableName;
                    }
                    else if (node instanceof InfTableNode) {
                        ownerOrSchemaName = ((InfTableNode) node).owner;
                        tableName = ((InfTableNode) node).tableName;
                    }
                    else if (node instanceof MyTableNode) {
                        // MySQL tables take their owner value from MyTableNode.getEmptyPrefix()
                        // rather than from the node.
                        ownerOrSchemaName = MyTableNode.getEmptyPrefix();
                        tableName = ((MyTableNode) node).tableName;
                    }
                    else if (node instanceof OraTableNode) {
                        ownerOrSchemaName = ((OraTableNode) node).owner;
                        tableName = ((OraTableNode) node).tableName;
                    }
                    else if (node instanceof PGTableNode) {
                        ownerOrSchemaName = ((PGTableNode) node).schema;
                        tableName = ((PGTableNode) node).name;
                    }
                    else if (node instanceof MSTableNode) {
                        ownerOrSchemaName = ((MSTableNode) node).schemaName;
                        tableName = ((MSTableNode) node).tableName;
                    }
                    else if (node instanceof SybaseTableNode) {
                        ownerOrSchemaName = ((SybaseTableNode) node).ownerName;
                        tableName = ((SybaseTableNode) node).tableName;
                    }
                    else if (node instanceof SyAnyTableNode) {
                        ownerOrSchemaName = ((SyAnyTableNode) node).owner;
                        tableName = ((SyAnyTableNode) node).name;
                    }

                    // The climb stops at the first connection ancestor or when the parent is null.
                    node = (ScriptNode) node.getParent();
                    if (node != null && node instanceof DirConnectionNode) {
                        finished = true;
                        lastNode = node;
                    }
                }
                node = lastNode;
            }

            // Only a connection node yields a profile here; any other outcome leaves connInfo
            // null.
            if (node instanceof DirConnectionNode) {

                DirConnectionNode connNode = (DirConnectionNode) node;
                connSettings = connNode.getSettings();

                String optConnectAs = null;
                connInfo = connSettings.getConnectionInfo();

                // optConnectAs stays null unless the profile uses a connect-as value, and is only
                // passed on to the login prompt.
                if (connInfo.hasConnectAs()) {
                    optConnectAs = connInfo.connectAs;
                }

                // When the profile does not save credentials, a login remembered earlier in
                // connSettings is reused; the user is only asked when none is remembered.
                if (!connInfo.credentialsSaved) {

                    if (connSettings.savedLoginName == null) {

                        AuthenticateDialog autenticateDialog = new AuthenticateDialog(client, "", false, optConnectAs);

                        autenticateDialog.setVisible(true);

                        // Cancelling the login prompt ends the action without connecting.
                        if (!autenticateDialog.accepted) {
                            return;
                        }

                        connInfo.password = autenticateDialog.getPassword();
                        connInfo.loginName = autenticateDialog.getLoginName();

                        // The prompt's connect-as value replaces the profile's only when the
                        // profile uses one.
                        if (connInfo.hasConnectAs()) {
                            connInfo.connectAs = autenticateDialog.getConnectAs();
                        }
                    }
                    else {

                        connInfo.loginName = connSettings.savedLoginName;
                        connInfo.password = connSettings.savedPassword;
                        connInfo.connectAs = connSettings.savedConnectAs;
                    }
                }
            }
        }

        // Reached when the tree gave no profile: another tab, no selection, or no connection
        // ancestor.
        if (connInfo == null) {

            ConnectionDialog serverChooser = new ConnectionDialog(client);

            serverChooser.show();

            // A connected dialog supplies both the profile and an open connection, so the connect
            // step below is skipped; if it did not connect, connInfo stays null and the next check
            // returns.
            if (serverChooser.connected) {

                connInfo = serverChooser.connInfo;
                conn = serverChooser.connection;
            }
        }

        if (connInfo == null) {
            return;
        }

        // Checked after both paths, so a generic JDBC profile is refused whether it came from the
        // tree or from the dialog.
        if (connInfo.isGenericJdbc()) {
            OptionDialogs.showMessage(client,
                                      "Export Tool does not support Generic JDBC/ODBC connection types.",
                                      "Connection Not Supported",
                                      JOptionPane.WARNING_MESSAGE);
            return;
        }

        // On the tree path conn is still null here and connSettings holds the profile settings.
        // Credentials that connect are remembered for the next run.
        if (conn == null) {

            try {

                conn = connInfo.connect();
                connSettings.savedLoginName = connInfo.loginName;
                connSettings.savedPassword = connInfo.password;
                connSettings.savedConnectAs = connInfo.connectAs;
            }
            catch (Exception x) {

                // Clearing the remembered login makes the next run prompt again when the profile
                // does not save credentials.
                connSettings.savedLoginName = null;
                connSettings.savedPassword = null;
                connSettings.savedConnectAs = null;

                OptionDialogs.showMessage(client,
                                          "Failed to connect to server. " +
                                          x.getMessage(),
                                          "Connection Failed",
                                          JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // A null connection returned by connect() ends the action without a message.
        if (conn == null) {
            return;
        }

        if (databaseName.length() > 0) {
        }
        // Parts not found reach the dialog as empty strings; selecting a database node, for
        // example, gives a database name with empty owner and table.
        ExportDialog dialog = new ExportDialog(client, connInfo, conn,
                                               databaseName,
                                               ownerOrSchemaName, tableName);
        dialog.show();
    }
}
