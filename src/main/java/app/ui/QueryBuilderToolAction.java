/*
 * Opens an ER diagram dialog. It first guesses a default catalog from the schema tree selection,
 * then asks the user for a connection. Generic JDBC profiles are rejected, and a connection is
 * opened here when the dialog supplied none. The profile, connection and catalog are then passed
 * to ERDiagramDialog. Each failure returns early; only the unsupported type and a thrown connect
 * error show a message.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class QueryBuilderToolAction extends AppAction {


        public QueryBuilderToolAction() {
                super("TOOLS_QUERYBUILDER");
                }


        public final void perform(MainFrame window, ActionEvent event) {

                // Make a best effort attempt to determine the default catalog name.
                String defaultCatalog = "";
                // The tree is searched only when tab 0 is selected. That panel is cast to
                // TreePanel, so another panel type there would throw.
                if (window.getSelectedTabIndex() == 0) {
                    ObjectTree tree = ((TreePanel)window.getPanelView(0)).view;
                    ScriptNode selected = tree.getSelectedNode();
                    // Selecting a DirConnectionNode itself skips the walk and keeps the catalog
                    // empty. A null selection passes this test, but the loop below then does not
                    // run.
                    if (!(selected instanceof DirConnectionNode)) {
                            ScriptNode node = selected;
                            boolean displayCondensed = false;
                            // Walks from the selection up through its parents. Each database node
                            // met overwrites defaultCatalog, so the value kept is the one nearest
                            // the connection node. Example: with a table under database "sales"
                            // under a connection, the table sets nothing, "sales" is taken, and
                            // its connection parent ends the loop.
                            while (node != null && !displayCondensed) {
                                   if (node instanceof InfDatabaseNode) {
                                       defaultCatalog = node.toString();
                                       }
                                   else if (node instanceof MyDatabaseNode) {
                                       defaultCatalog = node.toString();
                                       }
                                   else if (node instanceof MSDatabaseNode) {
                                       defaultCatalog = node.toString();
                                       }
                                   else if (node instanceof SybaseDatabaseNode) {
                                       defaultCatalog = node.toString();
                                       }
                                   else if (node instanceof SyAnyDatabaseNode) {
                                       defaultCatalog = node.toString();
                                       }

                                   // The cast assumes every tree parent is a ScriptNode. A null
                                   // parent makes node null and ends the loop at the root.
                                   ScriptNode nodeParent = (ScriptNode) node.getParent();
                                   if (nodeParent != null && (nodeParent instanceof DirConnectionNode)) {
                                       // The flag only stops the loop; node is left pointing at
                                       // the connection node's child.
                                       displayCondensed = true; // done
                                       }
                                   else {
                                       node = nodeParent;
                                       }
                                   }
                            }
                    }


                ConnectionDialog dialog = new ConnectionDialog(window);
                dialog.show();
                ServerProfile connInfo = null;
                Connection sharedConn = null;
                // The profile and connection are read only when the dialog reports a connection,
                // so a cancelled dialog ends the action without a message.
                if (dialog.connected) {
                    connInfo = dialog.connInfo;
                    sharedConn = dialog.connection;
                    }
                if (connInfo == null) {
                    return;
                    }

                if (connInfo.isGenericJdbc()) {
                    OptionDialogs.showMessage(window, "The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
                    return;
                    }

                // Open a connection if the dialog did not supply one.
                Connection conn = sharedConn;
                if (conn == null) {
                    // Any exception from connect is shown with its message and the action stops.
                    try { conn = connInfo.connect(); }
                    catch (Exception e1) {
                           OptionDialogs.showMessage(window, "Failed to connect to server. "+e1.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                           return;
                    	   }
                    }

                // Covers connect returning null without throwing.
                if (conn == null) {
                    return;
                    }

                ERDiagramDialog diagramDialog;

                // Both branches pass an empty final argument; the catalog argument is empty unless
                // the tree walk found a database name.
                if (defaultCatalog != null && defaultCatalog.length() > 0) {
                    diagramDialog = new ERDiagramDialog(window, connInfo, conn, defaultCatalog, "");
                    }
                else {
                    diagramDialog = new ERDiagramDialog(window, connInfo, conn, "", "");
                    }

                diagramDialog.show();
                }
        }
