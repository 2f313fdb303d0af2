/*
 * Opens a log manager panel for an Oracle connection. perform first looks for the connection node
 * above the node selected in the first tab's tree. It takes that node's profile and reuses
 * remembered credentials or prompts for them; when no profile is found, a connection dialog is
 * shown instead. Profiles other than Oracle are refused. A connection is opened unless one is
 * already at hand, and the log views are checked for access. Only then is a panel built, added to
 * the window and given focus once queued events have run.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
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
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class RedoLogManagerContextAction extends AppAction {
    public RedoLogManagerContextAction() {
        super("DBATOOLS_REDOLOG_MANAGER_CTX");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        ServerProfile connInfo = null;
        ServerProfile settings = null;
        Connection connection = null;
        Connection conn = null;
        boolean createPanelForConnection = false;
        // The tree is searched only when tab 0 is selected; from any other tab connInfo stays null
        // and the connection dialog is shown below.
        if (window.getSelectedTabIndex() == 0) {
            TreePanel tp = (TreePanel) window.getPanelView(0);
            ScriptNode node = tp.view.getSelectedNode();
            boolean foundConnectionNode = false;
            if (!(node instanceof DirConnectionNode)) {
                ScriptNode parent = node;
                // Walks up the parents until a connection node is reached and puts that ancestor
                // in node; with no such ancestor node keeps the selected node and the next check
                // fails.
                while (parent != null && !foundConnectionNode) {
                    if (parent instanceof InfDatabaseNode) {
                        parent.toString();
                    } else if (parent instanceof MyDatabaseNode) {
                        parent.toString();
                    } else if (parent instanceof MSDatabaseNode) {
                        parent.toString();
                    } else if (parent instanceof SybaseDatabaseNode) {
                        parent.toString();
                    } else if (parent instanceof SyAnyDatabaseNode) {
                        parent.toString();
                    } else if (parent instanceof GenCatalogNode) {
                        parent.toString();
                    }
                    parent = (ScriptNode) parent.getParent();
                    if (parent != null && (parent instanceof DirConnectionNode)) {
                        foundConnectionNode = true;
                        node = parent;
                    }
                }
            }
            if (node instanceof DirConnectionNode) {
                DirConnectionNode dn = (DirConnectionNode) node;
                settings = dn.getSettings();
                connection = dn.connection;
                connInfo = settings.getConnectionInfo();
                String connectAs = null;
                // connectAs is handed to the login dialog only for Oracle profiles and stays null
                // for the others.
                if (connInfo.isOracle()) {
                    connectAs = connInfo.connectAs;
                }
                // Credentials left on the settings by an earlier successful connect are reused;
                // otherwise the user is prompted, and cancelling ends the action before any
                // connection is opened.
                if (!connInfo.passwordStored) {
                    if (settings.loginName != null) {
                        connInfo.loginName = settings.loginName;
                        connInfo.password = settings.password;
                        connInfo.connectAs = settings.connectAs;
                    } else {
                        AuthenticateDialog sa = new AuthenticateDialog(window, connInfo.getServerName(), false, connectAs);
                        sa.setVisible(true);
                        if (!sa.accepted) {
                            return;
                        }
                        connInfo.password = sa.getPassword();
                        connInfo.loginName = sa.getLoginName();
                        if (connInfo.isOracle()) {
                            connInfo.connectAs = sa.getConnectAs();
                        }
                    }
                }
            }
        }
        // Reached when tab 0 was not selected or no connection node was found; a dialog that did
        // not connect leaves connInfo null, so the next check ends the action.
        if (connInfo == null) {
            ConnectionDialog scd = new ConnectionDialog(window);
            scd.show();
            if (scd.connected) {
                connInfo = scd.connInfo;
                conn = scd.connection;
            }
        }
        if (connInfo == null) {
            return;
        }
        if (!connInfo.isOracle()) {
            OptionDialogs.showMessage(window, "The Log Manager only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
            // A connection opened by the dialog is closed here because no panel will take it;
            // errors from close are ignored.
            if (conn != null) { try { conn.close(); } catch (Exception closeEx) { } }
            return;
        }
        // Holding Ctrl and Alt together, as with modifiers CTRL_MASK | ALT_MASK, reuses the tree
        // node's own open connection and marks the panel as sharing it.
        if (e != null) {
            int mod = e.getModifiers();
            boolean ctrl = (mod & ActionEvent.CTRL_MASK) != 0;
            boolean alt = (mod & ActionEvent.ALT_MASK) != 0;
            if (ctrl && alt && connection != null) {
                createPanelForConnection = true;
                conn = connection;
            }
        }
        // A connection is opened only when neither the dialog nor the Ctrl+Alt case supplied one.
        // On success the credentials are copied to the settings so a later run skips the prompt;
        // on failure they are cleared so the next run asks again.
        if (conn == null) {
            try {
                conn = connInfo.connect();
                settings.loginName = connInfo.loginName;
                settings.password = connInfo.password;
                settings.connectAs = connInfo.connectAs;
            } catch (Exception e2) {
                settings.loginName = null;
                settings.password = null;
                settings.connectAs = null;
                OptionDialogs.showMessage(window, "Failed to connect to server. " + e2.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        NamePair[] views = LogManagerPanel.getLogViews();
        ArrayList missingViews = TableAccessChecker.runTableAccessQuery(connInfo, conn, views);
        // Any log view the user cannot read stops the action with a dialog listing them; a shared
        // tree connection is left open, any other one is closed.
        if (missingViews != null && missingViews.size() > 0) {
            new TablePermissionsDialog(window, "Log Manager", missingViews).show();
            if (!createPanelForConnection) { try { conn.close(); } catch (Exception closeEx) { } }
            return;
        }
        Properties config = AppConfig.getSettings();
        String showToolbarSetting = config.getProperty("show.querytoolbar", "true");
        boolean showToolbar = showToolbarSetting.equals("true");
        boolean multitabQueryWindow = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);
        LogManagerPanel newPanel = null;
        // The constructor is chosen by the connection: none, the shared tree connection with the
        // flag true, or one opened for this panel.
        if (conn == null) {
            newPanel = new LogManagerPanel(connInfo);
        } else if (createPanelForConnection) {
            newPanel = new LogManagerPanel(connInfo, conn, createPanelForConnection);
        } else {
            newPanel = new LogManagerPanel(connInfo, conn);
        }
        newPanel.toolBars = new JToolBar[]{window.getToolBar(1)};
        newPanel.addKeyListener(new ShortcutKeyListener(this.context));
        final LogManagerPanel logPanel = newPanel;
        window.addPanel(newPanel);
        // Focus is requested later on the event thread, after events already queued by adding the
        // panel.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                logPanel.requestFocus();
            }
        });
    }
}
