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
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens a query window for the server of the selected schema-tree node under a login asked for
 * now, whatever login the registration holds. The registration and its cached login are left as
 * they are. Without a server node the server is chosen in the connection dialog.
 */
public final class QueryAnalyzerAsAction extends AppAction {
    public QueryAnalyzerAsAction() {
        super("QUERY_ANALYZER_AS");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        ServerProfile info = null;
        Connection connection = null;
        String database = "";

        // Walks up from the selected node to the server node that owns it, taking the database
        // passed on the way, which the window opens as Query Analyzer's does.
        if (window.getSelectedTabIndex() == 0) {
            ScriptNode node = ((TreePanel) window.getPanelView(0)).view.getSelectedNode();
            while (node != null && !(node instanceof DirConnectionNode)) {
                if (node instanceof InfDatabaseNode || node instanceof MyDatabaseNode || node instanceof MSDatabaseNode || node instanceof SybaseDatabaseNode
                        || node instanceof SyAnyDatabaseNode || node instanceof GenCatalogNode)
                    database = node.toString();
                node = (ScriptNode) node.getParent();
            }
            if (node != null) {
                info = ((DirConnectionNode) node).getSettings().copy();
                String connectAs = info.supportsConnectAs() ? info.connectAs : null;
                AuthenticateDialog login = new AuthenticateDialog(window, info.loginName, false, connectAs);
                login.setVisible(true);
                if (!login.accepted) {
                    return;
                }
                info.loginName = login.getLoginName();
                info.password = login.getPassword();
                if (info.supportsConnectAs()) {
                    info.connectAs = login.getConnectAs();
                }
            }
        }

        if (info == null) {
            ConnectionDialog chooser = new ConnectionDialog(window);
            chooser.show();
            if (!chooser.connected) {
                return;
            }
            info = chooser.connInfo;
            connection = chooser.connection;
        }

        if (connection == null) {
            try {
                connection = info.connect();
            }
            catch (Exception e) {
                OptionDialogs.showMessage(window, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        Properties settings = AppConfig.getSettings();
        // Any value other than exactly "true" hides the toolbar.
        boolean showToolbar = settings.getProperty("show.querytoolbar", "true").equals("true");
        boolean multiTab = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);

        final ScriptWindow queryWindow = new ScriptWindow(info, connection, context, showToolbar, multiTab);
        if (database.length() > 0)
            queryWindow.setDatabase(database, true);
        queryWindow.toolBars = new JToolBar[] { window.getToolBar(1) };
        queryWindow.addKeyListener(new ShortcutKeyListener(context));
        window.addPanel(queryWindow);

        // Focus follows once the panel has been added.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                queryWindow.requestFocus();
            }
        });
    }
}
