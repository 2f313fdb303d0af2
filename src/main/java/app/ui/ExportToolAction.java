/*
 * Opens the export dialog. When the first tab is showing, it first walks up from the selected tree
 * node toward its connection node to collect a database name. It then asks for a connection
 * through a connection dialog and rejects generic connection types. If the dialog returned no
 * Connection, it opens one from the profile. Finally it shows the export dialog with the collected
 * database name or an empty one.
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

public final class ExportToolAction
extends AppAction {
    public ExportToolAction() {
        super("TOOLS_EXPORT");
    }

    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        ServerProfile connInfo = null;
        Connection connection = null;
        String databaseName = "";
        // Only the first tab's tree is searched. On any other tab, databaseName stays empty.
        if(window.getSelectedTabIndex() == 0) {
            TreePanel treePanel = (TreePanel)window.getPanelView(0);
            ScriptNode node = treePanel.view.getSelectedNode();
            // When the connection node itself is selected, no database name is looked for.
            if(!(node instanceof DirConnectionNode)) {
                // Walk up from the selected node until the connection node is reached
                boolean reachedConnection = false;
                // Each database node met on the way overwrites databaseName, so the one nearest
                // the connection node wins. For a table under database X, the walk records X. A
                // null parent ends the walk at the root.
                while(node != null && !reachedConnection) {
                    if((node instanceof InfDatabaseNode)) {
                        databaseName = node.toString();
                    }
                    else if((node instanceof MyDatabaseNode)) {
                        databaseName = node.toString();
                    }
                    else if((node instanceof MSDatabaseNode)) {
                        databaseName = node.toString();
                    }
                    else if((node instanceof SybaseDatabaseNode)) {
                        databaseName = node.toString();
                    }
                    else if((node instanceof SyAnyDatabaseNode)) {
                        databaseName = node.toString();
                    }

                    node = ((ScriptNode)node.getParent());
                    // The check runs after stepping up, so the loop stops before the connection
                    // node itself is tested.
                    if(node != null && (node instanceof DirConnectionNode)) {
                        reachedConnection = true;
                    }
                }
            }
        }

        ConnectionDialog connectionDialog = new ConnectionDialog(window);
        connectionDialog.show();
        // A cancelled or unconnected dialog leaves connInfo null, and the action ends below.
        if(connectionDialog.connected) {
            connInfo = connectionDialog.connInfo;
            connection = connectionDialog.connection;
        }

        if(connInfo == null) {
            return;
        }

        if(connInfo.isGeneric()) {
            OptionDialogs.showMessage(window, "Export Tool does not support Generic JDBC/ODBC connection types.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // A connected dialog may still hand back no Connection. One is then opened from the
        // profile, and a failure shows the exception message.
        if(connection == null) {
            try {
                connection = connInfo.openConnection();
            }
            catch(Exception e) {
                StringBuffer message = new StringBuffer();
                message.append("Failed to connect to server. ");
                message.append(e.getMessage());
                OptionDialogs.showMessage(window, message.toString(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        if(connection == null) {
            return;
        }

        // The two calls differ only in the database name. Both pass empty strings for the last two
        // arguments.
        if(databaseName.length() > 0) {
            ExportDialog exportDialog = new ExportDialog(window, connInfo, connection, databaseName, "", "");
            exportDialog.show();
            return;
        }

        ExportDialog exportDialog = new ExportDialog(window, connInfo, connection, "", "", "");
        exportDialog.show();
    }
}
