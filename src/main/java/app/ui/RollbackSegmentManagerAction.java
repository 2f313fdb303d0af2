/*
 * Opens a rollback segment panel for an Oracle connection. It first looks for a DirConnectionNode
 * at or above the selected tree node and takes that node's profile and open connection. Login
 * details are filled from saved values or an authentication dialog. If no such node is found, a
 * connection dialog supplies a profile and connection instead. Non-Oracle profiles are refused,
 * and a connection is opened when none is at hand. If the access check on the panel's system views
 * returns a non-empty list, a permissions dialog is shown instead of the panel. The panel is then
 * added to the window and focused.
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

public final class RollbackSegmentManagerAction extends AppAction {
   public RollbackSegmentManagerAction() {
   super("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent actevent) {
   Connection connection = null;
   Connection queryConnection = null;
   ServerProfile logon = null;
   ServerProfile settings = null;
   Object x = null;

   // Only when tab 0 is selected is panel view 0 treated as the tree; otherwise logon stays null
   // and the connection dialog is used.
   if (window.getSelectedTabIndex()==0) {
    TreePanel treePanel = (TreePanel) window.getPanelView(0);
    ObjectTree tree = treePanel.view;
    ScriptNode selectedNode = tree.getSelectedNode();

    if (!(selectedNode instanceof DirConnectionNode) ) {
     ScriptNode curNode = selectedNode;
     boolean found = false;

     // Walks parent links until a DirConnectionNode ancestor is found or the root is passed; for
     // example, a node two levels below a connection node stops after two steps.
     for (; curNode != null && !found; ) {
      Object obj = null;

      if (curNode instanceof InfDatabaseNode) {
       obj = ((InfDatabaseNode)curNode).toString();
      }
      else
       if (curNode instanceof MyDatabaseNode) {
        obj = ((MyDatabaseNode)curNode).toString();
       }
       else
        if (curNode instanceof MSDatabaseNode) {
         obj = ((MSDatabaseNode)curNode).toString();
        }
        else
         if (curNode instanceof SybaseDatabaseNode) {
          obj = ((SybaseDatabaseNode)curNode).toString();
         }
         else
          if (curNode instanceof SyAnyDatabaseNode) {
           obj = ((SyAnyDatabaseNode)curNode).toString();
          }
          else
           if (curNode instanceof GenCatalogNode) {
            obj = ((GenCatalogNode)curNode).toString();
           }

      curNode = (ScriptNode) curNode.getParent();

      if (curNode != null)
       if (curNode instanceof DirConnectionNode) {
        selectedNode = curNode;
        found = true;
       }
     }
    }

    // If no connection node was found, logon stays null and the connection dialog below runs.
    if (!(selectedNode instanceof DirConnectionNode)) {
    }
    else {
     DirConnectionNode dirConnectionNode =
      (DirConnectionNode) selectedNode;
     settings = dirConnectionNode.getSettings();
     connection = dirConnectionNode.connection;

     logon = settings.getConnectInfo();

     String connectAs = null;

     if (logon.isOracle())
      connectAs = logon.connectAs;

     // Credentials are gathered only when the profile has no saved login; values saved on settings
     // by an earlier successful connect are reused before asking the user.
     if (!logon.loginSaved) {
      if (settings.savedLoginName ==null) {
       AuthenticateDialog authenticateDialog =
        new AuthenticateDialog(
        window, logon.getUserName(), false, connectAs);

       authenticateDialog.setVisible(true);

       // Cancelling authentication ends the action with nothing opened.
       if (!authenticateDialog.accepted)
        return;

       logon.password = authenticateDialog.getPassword();
       logon.loginName = authenticateDialog.getLoginName();

       if (logon.isOracle())
        logon.connectAs = authenticateDialog.getConnectAs();
      }
      else {
       logon.loginName = settings.savedLoginName;
       logon.password = settings.savedPassword;
       logon.connectAs = settings.savedConnectAs;
      }
     }
    }
   }

   if (logon ==null) {
    ConnectionDialog picker =
     new ConnectionDialog(
     window);

    picker.show();

    if (picker.connected) {
     logon = picker.connInfo;
     queryConnection = picker.connection;
    }
   }

   if (logon ==null)
    return;

   if (!logon.isOracle()) {
    OptionDialogs.showMessage(window,
     "The Rollback Segment Manager only supports Oracle database connections.",
     "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
    // At this point queryConnection can only come from the picker, so the tree node's connection
    // is left open.
    if (queryConnection != null) { try { queryConnection.close(); } catch (Exception closeEx) { } }

    return;
   }

   boolean multiple = false;

   // Ctrl+Alt reuses the tree node's open connection
   if ( (actevent != null) && (connection != null) &&
    ((actevent.getModifiers() & ActionEvent.CTRL_MASK)!=0) &&
     ((actevent.getModifiers() & ActionEvent.ALT_MASK)!=0) ) {
    // Reusing the node's connection sets multiple, which keeps it from being closed later and
    // selects the three-argument panel constructor.
    queryConnection = connection;
    multiple = true;
   }

   // A new connection is made only when neither the picker nor Ctrl+Alt supplied one. Success
   // saves the credentials on settings for next time, and failure clears them so the next run asks
   // again.
   if (queryConnection ==null)
    try {
     queryConnection = logon.connect();
     settings.savedLoginName = logon.loginName;
     settings.savedPassword = logon.password;
     settings.savedConnectAs = logon.connectAs;
    }
    catch (Exception e) {
     settings.savedLoginName = null;
     settings.savedPassword = null;
     settings.savedConnectAs = null;

     OptionDialogs.showMessage(window,
      "Failed to connect to server. " + e.getMessage(),
      "Connection Failed", JOptionPane.ERROR_MESSAGE);
     return;
    }

   ArrayList list = null;

   // A non-empty result blocks the panel, and the connection is closed unless it is the shared
   // tree connection.
   if ( (list = TableAccessChecker.runTableAccessQuery(
    logon, queryConnection, RollbackSegmentsPanel.getSystemViews()) ) !=null)
    if (list.size() > 0) {
     TablePermissionsDialog parameterDialog =
      new TablePermissionsDialog(
      window, "Rollback Manager", list);
     parameterDialog.show();
     if (!multiple) { try { queryConnection.close(); } catch (Exception closeEx) { } }
     return;
    }

   JToolBar[] toolbars2 = null;
   Properties appSettings = AppConfig.getSettings();
   boolean showToolBar = true;

   // The property reads as true when it is absent.
   String showToolbarSetting = appSettings.getProperty("show.querytoolbar", "true");

   if (showToolbarSetting.equals("true"))
    showToolBar = true;

   boolean multiTabAutoCommit = false;

   multiTabAutoCommit =
    OptionSettings.getPropertyBool
    ("querywindow.multitabquerywindow", false);

   // The constructor is chosen by connection state: none, the reused tree connection when multiple
   // is set, or the connection from the picker or from connect.
   final RollbackSegmentsPanel panel = (queryConnection == null) ?
    new RollbackSegmentsPanel(logon) :
     multiple ? new RollbackSegmentsPanel(logon,
      queryConnection, multiple) :
      new RollbackSegmentsPanel(logon, queryConnection);

   JToolBar[] toolbars = new JToolBar[1];
   toolbars[0] = window.getToolBar(1);
   panel.toolBars = toolbars;
   panel.addKeyListener(new ShortcutKeyListener(context));

   window.addPanel(panel);

   // Focus is requested after the current event finishes, once the panel is in the window.
   SwingUtilities.invokeLater(
    new Runnable() {
    @Override
    public final void run() {
     panel.requestFocus();
    }
   }
   );
  }
}
