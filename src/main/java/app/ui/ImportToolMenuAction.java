/*
 * Menu action that opens the import dialog. It takes a server name from the schema tree selection,
 * asks the user for a connection, rejects generic JDBC/ODBC profiles and opens a connection if the
 * dialog gave none. It then passes the profile, connection and name to ImportDialog.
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

public final class ImportToolMenuAction extends AppAction {
    public ImportToolMenuAction() {
        super("TOOLS_IMPORT");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        Connection connection = null;
        ServerProfile connectionInfo = null;
        String serverName = "";
        TreePanel treePanel;
        ObjectTree view;
        ScriptNode node;
        // The tree is read only when the first tab is showing and the selection is not itself a
        // connection node; otherwise serverName stays empty.
        if (window.getSelectedTabIndex() == 0 && !((node = (view = (treePanel = (TreePanel)window.getPanelView(0)).view).getSelectedNode()) instanceof DirConnectionNode)) {
            ScriptNode current = node;
            int stop = 0;

            search:
            while(true) {
                // Walks from the selection toward the root and records the text of each database
                // node it meets, so the one nearest the connection node wins. Setting stop when
                // the parent is a DirConnectionNode and jumping to search ends both loops.
                while(current != null && stop == 0) {
                    if (current instanceof InfDatabaseNode || current instanceof MyDatabaseNode || current instanceof MSDatabaseNode || current instanceof SybaseDatabaseNode || current instanceof SyAnyDatabaseNode) {
                        serverName = current.toString();
                    }

                    if ((current = (ScriptNode)current.getParent()) != null && current instanceof DirConnectionNode) {
                        stop = 1;
                        continue search;
                    }
                }

                break;
            }
        }

        ConnectionDialog chooser;
        (chooser = new ConnectionDialog(window)).show();
        // If the dialog did not connect, connectionInfo stays null and the action ends without a
        // message.
        if (chooser.connected) {
            connectionInfo = chooser.connInfo;
            connection = chooser.connection;
        }

        if (connectionInfo != null) {
            if (connectionInfo.isGenericConnection()) {
                OptionDialogs.showMessage(window, "Import Tool does not support Generic JDBC/ODBC connection types.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
            } else {
                // A profile with no ready connection is connected here; a failure is reported and
                // the action returns before any dialog opens.
                if (connection == null) {
                    try {
                        connection = connectionInfo.connect();
                    } catch (Exception e) {
                        OptionDialogs.showMessage(window, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                if (connection != null) {
                    serverName.length();

                    ImportDialog dialog;
                    (dialog = new ImportDialog(window, connectionInfo, connection, serverName, "", "")).show();
                }
            }
        }
    }
}
