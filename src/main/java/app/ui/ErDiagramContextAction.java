/*
 * Opens the ER diagram dialog for the connection under the selected tree node, or through a
 * connection dialog when none is resolved. From the schema tree tab it climbs from the selection
 * up to its connection node, picking up a database name or schema on the way, copies the
 * connection settings and fills in login details from saved values or a prompt. It then connects,
 * saving the login on the tree node's settings on success or clearing it on failure, and hands
 * connection, database and schema to the dialog. Generic JDBC profiles are refused with a warning.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.oracle.OraSchemaNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class ErDiagramContextAction extends AppAction {
    public ErDiagramContextAction() {
        super("TOOLS_ERDIAGRAMGENERATOR_CTX");
    }

    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        // info is the working copy used to connect; entry is the settings object held by the tree
        // node, which keeps the saved login between calls.
        ServerProfile info = null;
        ServerProfile entry = null;
        Connection conn = null;
        String database = "";
        String schema = "";

        {
            ScriptNode chosenNode;
            int currentTab = mainWin.getSelectedTabIndex();
            // Only tab 0 holds the schema tree; on any other tab info stays null and the
            // connection dialog is shown instead.
            if (currentTab == 0) {
                TreePanel tabView = (TreePanel) mainWin.getPanelView(currentTab);
                chosenNode = tabView.view.getSelectedNode();

                // make sure the selected node can be processed
                if (!(chosenNode instanceof DirConnectionNode)) {
                    boolean childOfConnection = false;
                    ScriptNode work = chosenNode;
                    // Climbs through parents until a connection node is found or the root is
                    // passed. Database nodes overwrite database at each level, so the outermost
                    // one wins, while a schema node only sets schema if it is still empty, so the
                    // nearest one wins; e.g. a node under schema S under connection C yields
                    // schema "S" and chosenNode C.
                    while (work != null && childOfConnection == false) {
                        if (work instanceof InfDatabaseNode) {
                            database = work.toString();
                        } else if (work instanceof MyDatabaseNode) {
                            database = work.toString();
                        } else if (work instanceof MSDatabaseNode) {
                            database = work.toString();
                        } else if (work instanceof SybaseDatabaseNode) {
                            database = work.toString();
                        } else if (work instanceof SyAnyDatabaseNode) {
                            database = work.toString();
                        } else if (work instanceof DB2SchemaNode) {
                            DB2SchemaNode dbSchema = (DB2SchemaNode) work;
                            if (schema.length() == 0)
                                schema = dbSchema.schemaName;
                        } else if (work instanceof OraSchemaNode) {
                            OraSchemaNode dbSchema = (OraSchemaNode) work;
                            if (schema.length() == 0)
                                schema = dbSchema.schemaName;
                        }

                        // If the climb passes the root without meeting a connection node,
                        // chosenNode keeps the original selection, the check below fails and info
                        // stays null.
                        work = (ScriptNode) work.getParent();
                        if (work instanceof DirConnectionNode) {
                            childOfConnection = true;
                            chosenNode = work;
                        }
                    }
                }

                if (chosenNode instanceof DirConnectionNode) {
                    final DirConnectionNode clickedNode = (DirConnectionNode) chosenNode;
                    entry = clickedNode.getSettings();

                    // For these profiles the database name comes from the settings, replacing any
                    // name found in the tree.
                    if (entry.isOracle() || entry.needsPassword())
                        database = entry.getDatabaseName(null);

                    // make a copy of the connection settings object
                    String connectAs = null;
                    // The copy receives the login details, so the tree's settings change only
                    // after a connect attempt below.
                    info = entry.copy();
                    if (info.isOracle())
                        connectAs = info.connectAs;
                    // When preset is set the copied login is used as is. Otherwise, without a
                    // saved login the user is prompted and cancelling ends the action; with one,
                    // the saved name, password and connect-as values are reused.
                    if (!info.preset) {
                        if (entry.savedLoginName == null) {
                            // no login have been made to this connection
                            // prompt user for password
                            AuthenticateDialog authDlg =
                                new AuthenticateDialog(
                                    mainWin,
                                    "",
                                    false,
                                    connectAs);
                            authDlg.setVisible(true);
                            if (!authDlg.accepted)
                                return;
                            info.password = authDlg.getPassword();
                            info.loginName = authDlg.getLoginName();
                            if (info.isOracle())
                                info.connectAs = authDlg.getConnectAs();
                        } else {
                            // use the existing login name and password to connect
                            info.loginName = entry.savedLoginName;
                            info.password = entry.savedPassword;
                            info.connectAs = entry.savedConnectAs;
                        }
                    }
                }
            }
        }

        if (info == null) {
            // The dialog can supply both settings and an open connection; if it reports no
            // connection, info stays null and the action ends.
            final ConnectionDialog connDlg = new ConnectionDialog(mainWin);
            connDlg.show();
            if (connDlg.connected) {
                info = connDlg.connInfo;
                conn = connDlg.connection;
            }
        }

        if (info == null) {
            return;
        }

        if (info.isGenericJdbc()) {
            OptionDialogs.showMessage(
                mainWin,
                "The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.",
                "Connection Not Supported",
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        // connect to server
        if (conn == null) {
            try {
                // On success the login used is saved on entry so the next call reuses it without
                // prompting; on failure the saved values are cleared so the next call prompts
                // again, and the error text is shown.
                conn = info.connect();
                entry.savedLoginName = info.loginName;
                entry.savedPassword = info.password;
                entry.savedConnectAs = info.connectAs;
            } catch (Exception ex) {
                entry.savedLoginName = null;
                entry.savedPassword = null;
                entry.savedConnectAs = null;
                OptionDialogs.showMessage(
                    mainWin,
                    "Failed to connect to server. " + ex.getMessage(),
                    "Connection Failed",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        if (conn == null) {
            return;
        }

        if (database.length() > 0) {
        }

        // database and schema may still be empty strings when the selection had no such ancestor.
        final ERDiagramDialog dlg = new ERDiagramDialog(mainWin, info, conn, database, schema);
        dlg.show();
    }
}
