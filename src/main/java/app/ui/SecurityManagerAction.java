/*
 * Gets connection settings either from the tree's connection node, prompting for credentials when
 * none are stored, or from a connection dialog. It rejects anything that isOracle() does not
 * accept. It then opens or reuses a JDBC connection, checks access to the dictionary views, and
 * adds a SecurityManagerPanel to the main window only when no inaccessible views are reported.
 * Login details saved on the node's settings are updated after each connect attempt. Connections
 * opened here are closed on the unsupported-type exit and on the missing-access exit.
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

// Opens the Security Manager for an Oracle connection, taken from the tree
// selection or chosen in a connection dialog.
public final class SecurityManagerAction extends AppAction
{
    public SecurityManagerAction()
    {
        super("DBATOOLS_SECURITY_MANAGER_CTX");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        // The tree node's already open connection, kept apart from connection so it is used only
        // when Ctrl+Alt is held.
        Connection selectedConnection = null;
        Connection connection = null;
        ServerProfile connInfo = null;
        // The tree node's stored profile; it stays null when the connection dialog route is taken.
        ServerProfile settings = null;

        /////////////// Attempt to get tree selection ////////////////////
        DirConnectionNode selectedConn = null;
        ScriptNode activeNode = null;
        String dbVendor = null;

        /////////////// get connection ////////////////////
        if (window.getSelectedTabIndex() == 0)
        {
            TreePanel treePanel = (TreePanel) window.getPanelView(0);
            ObjectTree tree = treePanel.view;
            activeNode = tree.getSelectedNode();
            // Climbs parent nodes until a DirConnectionNode is found or the root is passed. If
            // none is found, activeNode keeps the original selection and no settings are read from
            // the tree.
            if (!(activeNode instanceof DirConnectionNode))
            {
                ScriptNode paNode;
                paNode = activeNode;
                boolean connFound = false;
                while ((paNode != null) && (connFound == false))
                {
                    if (paNode instanceof InfDatabaseNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    else if (paNode instanceof MyDatabaseNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    else if (paNode instanceof MSDatabaseNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    else if (paNode instanceof SybaseDatabaseNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    else if (paNode instanceof SyAnyDatabaseNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    else if (paNode instanceof GenCatalogNode)
                    {
                        dbVendor = paNode.toString();
                    }
                    paNode = (ScriptNode) paNode.getParent();
                    if ((paNode != null) && (paNode instanceof DirConnectionNode))
                    {
                        connFound = true;
                        activeNode = paNode;
                    }
                }
            }

            if (activeNode instanceof DirConnectionNode)
            {
                String connectAs = null;
                selectedConn = (DirConnectionNode) activeNode;
                settings = selectedConn.getSettings();
                selectedConnection = selectedConn.connection;
                connInfo = (ServerProfile) settings.resolve();
                // The role is only offered for connections that pass isOracle(); for others it
                // stays null, which hides the role row in the prompt.
                if (connInfo.isOracle())
                {
                    connectAs = connInfo.connectAs;
                }
                // When the profile keeps no login, the user is prompted, unless an earlier
                // successful connect stored credentials on the settings, in which case those are
                // reused without asking.
                if (!connInfo.loginSaved)
                {
                    if (settings.savedLoginName == null)
                    {
                        AuthenticateDialog dialog = new AuthenticateDialog(window, connInfo.displayName(), false, connectAs);
                        dialog.setVisible(true);
                        if (!(dialog.accepted))
                        {
                            // Cancelling the prompt ends the action with nothing opened.
                            return;
                        }
                        connInfo.password = dialog.getPassword();
                        connInfo.loginName = dialog.getLoginName();
                        if (connInfo.isOracle())
                        {
                            connInfo.connectAs = dialog.getConnectAs();
                        }
                    }
                    else
                    {
                        connInfo.loginName = settings.savedLoginName;
                        connInfo.password = settings.savedPassword;
                        connInfo.connectAs = settings.savedConnectAs;
                    }
                }
            }
        }
        // The dialog route supplies both the profile and an already open connection.
        if (connInfo == null)
        {
            ConnectionDialog connDialog = new ConnectionDialog(window);
            connDialog.show();
            if (connDialog.connected)
            {
                connInfo = connDialog.connInfo;
                connection = connDialog.connection;
            }
        }
        if (connInfo == null)
        {
            return;
        }

        /////////////// is oracle ////////////////////
        if (!connInfo.isOracle())
        {
            OptionDialogs.showMessage(window, "The Security Manager only supports Oracle database " + "connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
            // Only a connection from the dialog can be held here; the tree's own connection is
            // never closed by this action.
            if (connection != null) { try { connection.close(); } catch (Exception closeEx) { } }
            return;
        }

        /////////////// use sm ////////////////////
        // By default the Security Manager opens its own connection; hold the
        // control and alt keys to use the connection selected in the tree.
        boolean useSmCallerConnection = false;
        // A null event skips the modifier check, so the tree connection is then never reused.
        if (e != null)
        {
            int modifiers = e.getModifiers();
            boolean controlKey = ((modifiers & ActionEvent.CTRL_MASK) != 0);
            boolean altKey = ((modifiers & ActionEvent.ALT_MASK) != 0);
            // All three conditions are needed; for example, Ctrl alone still opens a fresh
            // connection.
            if (controlKey == true && altKey == true && selectedConnection != null)
            {
                // With Ctrl+Alt the tree node's open connection is reused.
                connection = selectedConnection;
                useSmCallerConnection = true;
            }
        }

        /////////////// get connection ////////////////////
        if (connection == null)
        {
            try
            {
                connection = connInfo.connect();
                // Credentials are stored after a successful connect so the next run skips the
                // prompt. The failure branch clears them so the next run prompts again.
                settings.savedLoginName = connInfo.loginName;
                settings.savedPassword = connInfo.password;
                settings.savedConnectAs = connInfo.connectAs;
            }
            catch (Exception ex)
            {
                settings.savedLoginName = null;
                settings.savedPassword = null;
                settings.savedConnectAs = null;
                OptionDialogs.showMessage(window, "Failed to connect to server. " + ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        /////////////// check access to the dictionary views ////////////////////
        ArrayList result = null;
        // A null or empty result proceeds. A non-empty list of inaccessible views is shown
        // instead, and no panel is created.
        if ((result = TableAccessChecker.runTableAccessQuery(connInfo, connection, SecurityManagerPanel.getDictionaryViews())) != null)
        {
            if (result.size() > 0)
            {
                TablePermissionsDialog tablePermissionDialog = new TablePermissionsDialog(window, "Security Manager", result);
                tablePermissionDialog.show();
                // Closes only a connection this action opened; a reused tree connection is left
                // open.
                if (!useSmCallerConnection) { try { connection.close(); } catch (Exception closeEx) { } }
                return;
            }
        }

        /////////////// create security manager panel ////////////////////
        SecurityManagerPanel smPanel;
        if (connection == null)
        {
            smPanel = new SecurityManagerPanel(connInfo);
        }
        else if (useSmCallerConnection)
        {
            // The extra flag is passed only in the case where the panel is given the tree's
            // connection.
            smPanel = new SecurityManagerPanel(connInfo, connection, useSmCallerConnection);
        }
        else
        {
            smPanel = new SecurityManagerPanel(connInfo, connection);
        }
        // The panel gets the main window's toolbar 1 as its only toolbar.
        smPanel.toolBars = new JToolBar[] {window.getToolBar(1)};
        smPanel.addKeyListener(new ShortcutKeyListener(context));
        window.addPanel(smPanel);
        // Queued with invokeLater so the focus request runs after the events already queued,
        // including those from adding the panel.
        Runnable delayedFocusRequest =  new Runnable()
        {
            public void run()
            {
                smPanel.requestFocus();
            }
        };
        SwingUtilities.invokeLater(delayedFocusRequest);
    }
}
