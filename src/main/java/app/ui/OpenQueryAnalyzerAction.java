/*
 * Opens a query window tab bound to a server connection. perform picks a tree node: the path named
 * in the action command if there is one, otherwise the current selection while tab 0 is active.
 * From that node it climbs to the owning connection node and takes a database or catalog name met
 * along the way. It then prepares a copy of that connection's settings, prompting for credentials
 * only when none are stored or remembered. With no connection node it falls back to
 * ConnectionDialog. After connecting, or reusing a connection, it builds a ScriptWindow from the
 * toolbar and multi-tab settings, adds it as a panel and focuses it.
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
import java.awt.event.InputEvent;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class OpenQueryAnalyzerAction extends AppAction {
    public OpenQueryAnalyzerAction() {
        super("QUERY_ANALYZER");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        ScriptNode node = null;
        ServerProfile nodeSettings = null;
        ServerProfile info = null;
        Connection nodeConnection = null;
        Connection connectionHandle = null;
        String objectFullName = "";

        // A non-null action command is treated as a tree path. The tree in panel 0 is expanded to
        // that path and its selection becomes the starting node.
        if (event.getActionCommand() != null) {
            String path = event.getActionCommand();
            TreePanel panel = (TreePanel) context.getPanelView(0);
            panel.view.expandToPath(path);
            node = panel.view.getSelectedNode();
        }

        // Panel 0 is the one cast to TreePanel here, so the current selection is used only while
        // tab 0 is active.
        if ((node == null) && (context.getSelectedTabIndex() == 0)) {
            TreePanel panel = (TreePanel) context.getPanelView(0);
            node = panel.view.getSelectedNode();
        }

        if (node != null) {
            if (!(node instanceof DirConnectionNode)) {
                ScriptNode scriptNode = node;
                boolean found = false;

                // The loop climbs parents until a DirConnectionNode is reached or the root is
                // passed. objectFullName is overwritten at each database or catalog node, so the
                // one nearest the connection wins. For example, Connection > sales > Tables > t1,
                // starting at t1, records "sales" and then ends with node set to the connection.
                // If no connection is found, node stays as it was and the dialog path runs.
                while ((scriptNode != null) && (!found)) {
                    if (((scriptNode instanceof InfDatabaseNode)) || ((scriptNode instanceof MyDatabaseNode)) || ((scriptNode instanceof MSDatabaseNode)) || ((scriptNode instanceof SybaseDatabaseNode)) || ((scriptNode instanceof SyAnyDatabaseNode)) || ((scriptNode instanceof GenCatalogNode))) {
                        objectFullName = scriptNode.toString();
                    }
                    scriptNode = (ScriptNode) scriptNode.getParent();
                    if ((scriptNode != null) && (scriptNode instanceof DirConnectionNode)) {
                        found = true;
                        node = scriptNode;
                    }
                }
            }

            if ((node instanceof DirConnectionNode)) {
                DirConnectionNode connectionNode = (DirConnectionNode) node;
                nodeSettings = connectionNode.getSettings();
                nodeConnection = connectionNode.connection;
                // Credentials are filled into the copy. The node's own settings only get their
                // saved* fields written after a connect attempt.
                info = nodeSettings.copy();
                String ca = null;
                if (info.supportsConnectAs()) {
                    ca = info.connectAs;
                }

                // When the profile doesn't keep credentials, ones remembered from an earlier
                // successful connect are reused. The dialog appears only when none are remembered,
                // and cancelling it ends the action.
                if (!info.credentialsSaved) {
                    if (nodeSettings.savedLoginName == null) {
                        AuthenticateDialog auth = new AuthenticateDialog(context, info.getDisplayName(), false, ca);
                        auth.setVisible(true);
                        if (!auth.accepted) {
                            return;
                        }
                        info.password = auth.getPassword();
                        info.loginName = auth.getLoginName();
                        if (info.supportsConnectAs()) {
                            info.connectAs = auth.getConnectAs();
                        }
                    } else {
                        info.loginName = nodeSettings.savedLoginName;
                        info.password = nodeSettings.savedPassword;
                        info.connectAs = nodeSettings.savedConnectAs;
                    }
                }
            }
        }

        // This branch is reached when no connection node was found in the tree.
        if (info == null) {
            ConnectionDialog dialog = new ConnectionDialog(context);

            dialog.show();

            if (dialog.connected) {
                info = dialog.connInfo;
                connectionHandle = dialog.connection;
            }
        }

        if (info == null) {
            return;
        }

        // needMetaData stays false except on the Ctrl+Alt path, where the window also gets the
        // tree's connection.
        boolean needMetaData = false;
        if (event != null) {
            final int modifier = event.getModifiers();
            boolean isAlt = (modifier & InputEvent.ALT_MASK) != 0;
            boolean isCtrl = ((modifier & InputEvent.CTRL_MASK) != 0);
            // Ctrl+Alt reuses the connection held by the tree node
            if ((isCtrl == true) && (isAlt == true) && (connectionHandle == null)) {
                connectionHandle = nodeConnection;
                needMetaData = true;
            }
        }

        // A successful connect remembers the credentials on the node's settings, so the next open
        // skips the prompt. A failure clears them so the user is asked again, shows the error and
        // stops.
        if (connectionHandle == null) {
            try {
                connectionHandle = info.connect();
                nodeSettings.savedLoginName = info.loginName;
                nodeSettings.savedPassword = info.password;
                nodeSettings.savedConnectAs = info.connectAs;
            } catch (Exception e) {
                nodeSettings.savedLoginName = null;
                nodeSettings.savedPassword = null;
                nodeSettings.savedConnectAs = null;

                OptionDialogs.showMessage(context, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);

                return;
            }
        }

        ScriptWindow queryTab = null;

        Properties props = AppConfig.getSettings();

        String showToolbar = props.getProperty("show.querytoolbar", "true");

        boolean isToolbarVisible = false;
        // Any value other than exactly "true" hides the query toolbar.
        if (showToolbar.equals("true")) {
            isToolbarVisible = true;
        }
        boolean multiTabFlag;
        multiTabFlag = OptionSettings.getPropertyBool(
                "querywindow.multitabquerywindow", false);

        // The constructor is chosen by what is on hand. The profile alone is used when there is no
        // handle. The handle plus the metadata flag is used on the Ctrl+Alt path. Otherwise the
        // handle just opened or taken from the dialog is used.
        if (connectionHandle == null) {
            queryTab = new ScriptWindow(info, this.context, isToolbarVisible, multiTabFlag);
        } else if (needMetaData == true) {
            queryTab = new ScriptWindow(info, connectionHandle, this.context, isToolbarVisible, multiTabFlag, needMetaData);
        } else {
            queryTab = new ScriptWindow(info, connectionHandle, this.context, isToolbarVisible, multiTabFlag);
        }

        // Preselects the database found during the tree walk. The name is empty when none was
        // passed.
        if (objectFullName.length() > 0) {
            queryTab.setDatabase(objectFullName, true);
        }

        queryTab.toolBars = new JToolBar[]{context.getToolBar(1)};
        queryTab.addKeyListener(new ShortcutKeyListener(this.context));

        final ScriptWindow window = queryTab;

        context.addPanel(window);

        // invokeLater defers the focus request until events already queued, including those from
        // adding the panel, have been handled.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                window.requestFocus();
            }
        });
    }
}
