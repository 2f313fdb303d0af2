/*
 * Opens a session manager panel for an Oracle connection chosen through a dialog. perform first
 * walks the schema tree selection up toward its connection node, then takes the profile and
 * connection from ConnectionDialog and rejects profiles that are not Oracle. Holding CTRL and ALT
 * swaps in a freshly opened connection. It then checks whether the user lacks privileges on tables
 * read by the panel's queries. Only when nothing is missing does it build the SessionManagerPanel,
 * attach a toolbar and shortcut keys, add the panel to the main frame and focus it.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.generic.GenCatalogNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class SessionManagerAction extends AppAction{
    public SessionManagerAction(){
        super("DBATOOLS_SESSION_MANAGER");
    }

    /**
     * Every early return leaves no panel added. The non-Oracle and missing-privilege exits first
     * try to close the connection; a cancelled dialog or a failed connect returns without a close.
     */
    @Override
    public final void perform(final MainFrame context, ActionEvent e){
        Connection connection = null;
        ServerProfile connInfo = null;

        // Walk up from the selected schema tree node towards its connection node.
        if(context.getSelectedTabIndex() == 0){
            // Tab 0 is treated as a TreePanel whose view is a SchemaTree; these casts throw if
            // that tab holds anything else.
            final SchemaTree curtree = (SchemaTree)((TreePanel)context.getPanelView(0)).view;
            ScriptNode curnode = curtree.getSelectedNode();

            if (!( curnode instanceof DirConnectionNode )){
                ScriptNode parent = null;
                parent = curnode;

                boolean open_db = false;
                // Climbs one parent per pass and stops at the first ancestor that is a
                // DirConnectionNode, or at the tree root when getParent returns null. A null
                // selection never enters the loop.
                while((parent!=null) && (open_db==false)){
                    if(parent instanceof InfDatabaseNode){
                        String db_name = ((InfDatabaseNode)parent).toString();
                    }else if(parent instanceof MyDatabaseNode){
                        String db_name = ((MyDatabaseNode)parent).toString();
                    }else if(parent instanceof MSDatabaseNode){
                        String db_name = ((MSDatabaseNode)parent).toString();
                    }else if(parent instanceof SybaseDatabaseNode){
                        String db_name = ((SybaseDatabaseNode)parent).toString();
                    }else if(parent instanceof SyAnyDatabaseNode){
                        String db_name = ((SyAnyDatabaseNode)parent).toString();
                    }else if(parent instanceof GenCatalogNode){
                        String db_name = ((GenCatalogNode)parent).toString();
                    }

                    // Every ancestor must be a ScriptNode or this cast throws ClassCastException.
                    parent = (ScriptNode)parent.getParent();
                    if((parent!=null) && (parent instanceof DirConnectionNode))
                            open_db = true;
                }
            }
        }

        ConnectionDialog dialog = new ConnectionDialog(context);
        dialog.show();
        if (dialog.connected)
        {
            connInfo = dialog.connInfo;
            connection = dialog.connection;
        }
        // connInfo stays null unless the dialog reports connected, so a cancelled dialog ends the
        // action here.
        if (connInfo == null)
            return;

        if(!connInfo.isOracle()){
            OptionDialogs.showMessage(context, 
                                         "The Session Manager only supports Oracle database connections.",
                                         "Connection Not Supported",
                                         JOptionPane.WARNING_MESSAGE);
            // Any exception from close is swallowed so the warning path still returns.
            try { connection.close(); } catch (Exception closeEx) { }
            return;
        }

        // Force a new connection when CTRL and ALT are pressed.
        boolean force_new = false;
        if(e!=null){
            int modifiers = e.getModifiers();
            // getModifiers returns a bitmask, so each key is tested with its own mask. Both must
            // be set to force a new connection.
            boolean ctrl_pressed = (modifiers & InputEvent.CTRL_MASK) != 0;
            boolean alt_pressed = (modifiers & InputEvent.ALT_MASK) != 0;

            if(ctrl_pressed==true && alt_pressed==true){
                try { connection.close(); } catch (Exception closeEx) { }
                connection = null;
                force_new = true;
            }
        }

        // Reached with a null connection when CTRL+ALT discarded the dialog's connection. A failed
        // open shows the server's message and ends the action without adding a panel.
        if (connection == null){
            try{
                connection = connInfo.openConnection();
            }catch (Exception ex){
                OptionDialogs.showMessage(context, 
                                             "Failed to connect to server. " + ex.getMessage(), 
                                             "Connection Failed",
                                             JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // A null or empty list means no table privileges are missing. Otherwise the dialog lists
        // them and the panel is not opened.
        ArrayList needed_privileges = TableAccessChecker.runTableAccessQuery(connInfo, connection, SessionManagerPanel.getViewQueries());
        if(needed_privileges!=null && needed_privileges.size()>0){
            TablePermissionsDialog dlg = new TablePermissionsDialog(context,
                                                                                      "Session Manager",
                                                                                      needed_privileges);

            dlg.show();
            try { connection.close(); } catch (Exception closeEx) { }
            return;
        }

        // When force_new is true, the three-argument constructor is used so the panel receives
        // that flag along with the connection.
        final SessionManagerPanel panel = (connection == null) ? new SessionManagerPanel(connInfo) : (force_new==true) ? new SessionManagerPanel(connInfo, connection, force_new) : new SessionManagerPanel(connInfo, connection);
        panel.toolBars = new JToolBar[]{ context.getToolBar(1) };
        panel.addKeyListener(new ShortcutKeyListener(this.context));
        context.addPanel(panel);

        // Focus the new panel so its shortcut keys work.
        SwingUtilities.invokeLater(new Runnable(){
            // invokeLater runs this on the event dispatch thread after pending AWT events, not
            // during the call to addPanel.
            public final void run(){
                panel.requestFocus();
            }
        });
    }
}
