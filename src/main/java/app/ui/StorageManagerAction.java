/*
 * Opens the Oracle-only Storage Manager panel. The user connects through ConnectionDialog and
 * non-Oracle connections are rejected; the table access check must report no missing tables before
 * the panel is created and added to the main frame. Holding Ctrl and Alt discards the dialog's
 * connection, opens a fresh one from the profile and builds the panel in secondary mode.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.generic.GenCatalogNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class StorageManagerAction extends AppAction {
    public StorageManagerAction() {
        super("DBATOOLS_STORAGE_MANAGER");
    }

    @Override
    public final void perform(MainFrame mc, ActionEvent event) {
        int mod;
        ArrayList missingTables;

        ServerProfile connInfo = null;
        Connection conn = null;

        if (mc.getSelectedTabIndex() == 0) {
            TreePanel treePanel = (TreePanel)mc.getPanelView(0);
            ObjectTree tree = treePanel.view;
            ScriptNode node = tree.getSelectedNode();
            if (!(node instanceof DirConnectionNode)) {
                // Walks up the tree to the connection node
                boolean foundServer = false;
                // The walk climbs parent links until a DirConnectionNode is reached or a null
                // parent ends the loop; it starts only when the selected node is not itself a
                // DirConnectionNode.
                while ((node != null) && (!foundServer)) {
                    if ((node instanceof InfDatabaseNode)) {
                        node.toString();
                    } else if ((node instanceof MyDatabaseNode)) {
                        node.toString();
                    } else if ((node instanceof MSDatabaseNode)) {
                        node.toString();
                    } else if ((node instanceof SybaseDatabaseNode)) {
                        node.toString();
                    } else if ((node instanceof SyAnyDatabaseNode)) {
                        node.toString();
                    } else if ((node instanceof GenCatalogNode)) {
                        node.toString();
                    }

                    node = (ScriptNode)node.getParent();
                    if ((node != null) && (node instanceof DirConnectionNode)) {
                        foundServer = true;
                    }
                }
            }
        }

        ConnectionDialog dialog = new ConnectionDialog(mc);
        dialog.show();
        if (dialog.connected) {
            connInfo = dialog.connInfo;
            conn = dialog.connection;
        }
        // connInfo stays null when the dialog did not connect, which ends the action with nothing
        // opened.
        if (connInfo == null) {
            return;
        }
        if (!connInfo.isOracle()) {
            OptionDialogs.showMessage(mc, "The Storage Manager only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
            // The dialog's connection is closed before returning, and any error from close is
            // ignored.
            try { conn.close(); } catch (Exception closeEx) { }

            return;
        }
        boolean isSecondary = false;
        if (event != null) {
            mod = event.getModifiers();
            // The bitwise & of two 0/1 values acts as a logical AND.
            if ((((mod & ActionEvent.CTRL_MASK) != 0 ? 1 : 0) & ((mod & ActionEvent.ALT_MASK) != 0 ? 1 : 0)) != 0) {
                // With Ctrl and Alt both held, the dialog's connection is closed and dropped so
                // the block below opens a new one, and isSecondary selects the secondary panel
                // constructor.
                try { conn.close(); } catch (Exception closeEx) { }
                conn = null;
                isSecondary = true;
            }
        }
        if (conn == null) {
            try {
                conn = connInfo.openConnection();
            } catch (Exception e) {
                // If opening fails, the action ends with only the error message.
                OptionDialogs.showMessage(mc, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);

                return;
            }

        }
        StorageManagerPanel sp = null;

        // A null result skips the check. A non-empty list names tables the user cannot access: the
        // action shows them, closes the connection and stops. An empty list lets the panel open.
        if ((missingTables = TableAccessChecker.runTableAccessQuery(connInfo, conn, StorageManagerPanel.queriesFor(connInfo))) != null) {
            if (missingTables.size() > 0) {
                TablePermissionsDialog tdb = new TablePermissionsDialog(mc, "Storage Manager", missingTables);
                tdb.show();
                try { conn.close(); } catch (Exception closeEx) { }

                return;
            }
        }

        // The constructor is chosen by state: connInfo alone without a connection, the
        // three-argument form for secondary mode, otherwise connInfo and conn.
        if (conn == null) {
            sp = new StorageManagerPanel(connInfo);
        } else if (isSecondary) {
            sp = new StorageManagerPanel(connInfo, conn, isSecondary);
        } else {
            sp = new StorageManagerPanel(connInfo, conn);
        }
        sp.toolBars = new JToolBar[] { mc.getToolBar(1) };
        sp.addKeyListener(new ShortcutKeyListener(context));
        mc.addPanel(sp);
        final StorageManagerPanel panel = sp;
        // Focus is requested through invokeLater so it runs on the event thread after the current
        // event, once the panel has been added.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                panel.requestFocus();
            }
        });
    }
}
