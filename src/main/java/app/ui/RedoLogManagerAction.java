/*
 * Opens the Oracle log manager panel after the user picks a connection in a connection dialog. A
 * non-Oracle connection gets a warning and is closed. Holding Ctrl and Alt while triggering the
 * action closes the dialog's connection and opens a new one from the profile. The connection is
 * then checked for access to the log views; any entries returned are shown in a permissions dialog
 * instead of the panel. Otherwise the panel gets the main window's toolbar at index 1 and a
 * shortcut key listener, is added to the window, and then receives focus.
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

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class RedoLogManagerAction extends AppAction
{

    public RedoLogManagerAction()
    {
        super("DBATOOLS_REDOLOG_MANAGER");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        ObjectTree objecttree;
        ServerProfile connectioninfo = null;
        Connection connection = null;
        // The tree walk runs only on the first tab, and only when the selection is not itself a
        // connection node. The cast assumes that panel view 0 is a TreePanel.
        if(mainwindow.getSelectedTabIndex() == 0 && !((objecttree = ((TreePanel)mainwindow.getPanelView(0)).view).getSelectedNode() instanceof DirConnectionNode))
        {
            ScriptNode node = objecttree.getSelectedNode();
            // Walk up the tree until the owning connection node is reached
            while(node != null)
            {
                if(node instanceof InfDatabaseNode)
                {
                    node.toString();
                } else
                if(node instanceof MyDatabaseNode)
                {
                    node.toString();
                } else
                if(node instanceof MSDatabaseNode)
                {
                    node.toString();
                } else
                if(node instanceof SybaseDatabaseNode)
                {
                    node.toString();
                } else
                if(node instanceof SyAnyDatabaseNode)
                {
                    node.toString();
                } else
                if(node instanceof GenCatalogNode)
                    node.toString();
                // The loop stops when the parent is null or is a connection node, so the checks
                // above never examine the connection node itself.
                if((node = (ScriptNode)node.getParent()) != null && (node instanceof DirConnectionNode))
                    break;
            }
        }
        ConnectionDialog connectiondialog = new ConnectionDialog(mainwindow);
        connectiondialog.show();
        // A cancelled or failed dialog leaves connectioninfo null, and nothing further happens.
        if(connectiondialog.connected)
        {
            connectioninfo = connectiondialog.connInfo;
            connection = connectiondialog.connection;
        }
        if(connectioninfo != null)
        {
            if(!connectioninfo.isOracle())
            {
                OptionDialogs.showMessage(mainwindow, "The Log Manager only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
                try { connection.close(); } catch (Exception closeEx) { }
                return;
            }
            boolean freshConnection = false;
            // Ctrl+Alt forces a fresh connection
            if(actionevent != null)
            {
                // Holding both sets freshConnection and drops the dialog's connection so a new
                // one is opened below.
                int modifiers = actionevent.getModifiers();
                boolean ctrl = (modifiers & ActionEvent.CTRL_MASK) != 0;
                boolean alt = (modifiers & ActionEvent.ALT_MASK) != 0;
                if(ctrl && alt)
                {
                    freshConnection = true;
                    try { connection.close(); } catch (Exception closeEx) { }
                    connection = null;
                }
            }
            if(connection == null)
                try
                {
                    // Reached when no connection is held, for example after a Ctrl+Alt press. A
                    // failure here shows the error and stops before any panel is built.
                    connection = connectioninfo.connect();
                }
                catch(Exception _ex)
                {
                    OptionDialogs.showMessage(mainwindow, "Failed to connect to server. " + _ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            ArrayList arraylist = TableAccessChecker.runTableAccessQuery(connectioninfo, connection, LogManagerPanel.getLogViews());
            // A non-empty result stops the action: the list is shown, and the connection is closed
            // once the dialog's show call returns.
            if(arraylist != null && arraylist.size() > 0)
            {
                TablePermissionsDialog tablepermissionsdialog = new TablePermissionsDialog(mainwindow, "Log Manager", arraylist);
                tablepermissionsdialog.show();
                try { connection.close(); } catch (Exception closeEx) { }
                return;
            }
            Properties properties = AppConfig.getSettings();
            properties.getProperty("show.querytoolbar", "true").equals("true");
            OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);
            LogManagerPanel logmanagerpanel = null;
            // The constructor is chosen by state. The three-argument form is used only for a fresh
            // Ctrl+Alt connection.
            if(connection == null)
                logmanagerpanel = new LogManagerPanel(connectioninfo);
            else
            if(!freshConnection)
                logmanagerpanel = new LogManagerPanel(connectioninfo, connection);
            else
                logmanagerpanel = new LogManagerPanel(connectioninfo, connection, freshConnection);
            logmanagerpanel.toolBars = (new JToolBar[] {
                mainwindow.getToolBar(1)
            });
            logmanagerpanel.addKeyListener(new ShortcutKeyListener(context));
            mainwindow.addPanel(logmanagerpanel);
            final LogManagerPanel panel = logmanagerpanel;
            // invokeLater queues the focus request on the event dispatch thread behind pending
            // events, so it runs after the panel has been added.
            SwingUtilities.invokeLater(new Runnable() {

                public final void run()
                {
                    ((JComponent) (panel)).requestFocus();
                }
            }
);
        }
    }
}
