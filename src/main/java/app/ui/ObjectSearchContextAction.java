/*
 * Picks a connection for the database object search and opens the search dialog on it. When the
 * Object Browser tab is active, the selected tree node is climbed to its connection node,
 * collecting database and schema names on the way. Credentials come from the profile, from a login
 * cached by an earlier connect, or from a prompt. With no usable tree connection, the user picks
 * one in a dialog. Generic JDBC profiles are refused, and a missing connection is opened first.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.oracle.OraSchemaNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

final public class ObjectSearchContextAction
extends AppAction
{
   public ObjectSearchContextAction()
   {
      super("TOOLS_OBJECTSEARCH_CTX");
   }
   
   @Override
   public final void perform(MainFrame context, ActionEvent bev)
   {
      String dbName = "";
      String schemaName = "";

      // connInfo stays null when another tab is active or no connection node is found, which sends
      // the action to the connection dialog below.
      Connection connection = null;
      ServerProfile connInfo = null;
      ServerProfile origInfo = null;

      // If the tab selected is the Object Browser, then get the
      // connection, database, and schema from the selected tree node.
      
      if (context.getSelectedTabIndex() == 0)
      {
         TreePanel treePanel = (TreePanel)context.getPanelView(0);

         ScriptNode snode; 
         ScriptNode dirNode;
         
         ObjectTree tree = treePanel.view;

         // Get the selected node.
         snode = tree.getSelectedNode();

         // If the selected node is a database connection, we have all we need.
         if (snode instanceof DirConnectionNode == false)
         {
            // Iterate up the tree node hierarchy looking for the
            // connection, database, and schema.
            dirNode = snode;
            // A null selection skips the climb and leaves snode null, so the connection branch is
            // skipped as well.
            boolean lastNode = false;

            // Database names from the vendor node types are overwritten at each level, so the one
            // nearest the root wins; a schema name is kept only from the first schema node met,
            // the one nearest the selection.
            while (dirNode != null && !lastNode)
            {
               if (dirNode instanceof InfDatabaseNode)
                  dbName = dirNode.toString();
               else if (dirNode instanceof MyDatabaseNode)
                  dbName = dirNode.toString();
               else if (dirNode instanceof MSDatabaseNode)
                  dbName = dirNode.toString();
               else if (dirNode instanceof SybaseDatabaseNode)
                  dbName = dirNode.toString();
               else if (dirNode instanceof SyAnyDatabaseNode)
                  dbName = dirNode.toString();
               else if (dirNode instanceof DB2SchemaNode)
               {
                  if (schemaName.length() == 0)
                     schemaName = ((DB2SchemaNode)dirNode).schemaName;
               }
               else if (dirNode instanceof OraSchemaNode)
               {
                  if (schemaName.length() == 0)
                     schemaName = ((OraSchemaNode)dirNode).schemaName;
               }

               // Every ancestor is cast to ScriptNode; the climb stops at the first connection
               // node or at the root.
               dirNode = (ScriptNode)dirNode.getParent();
               if (dirNode == null || dirNode instanceof DirConnectionNode)
                  lastNode = true;
            }

            // snode now holds the enclosing connection node, or null when the climb reached the
            // root without one.
            snode = dirNode;
         }

         if (snode instanceof DirConnectionNode)
         {
            // Get the directory node.
            DirConnectionNode connNode;
            connNode = (DirConnectionNode)snode;

            // When the profile has a connect-as or needs credentials, its description replaces any
            // database name found during the climb.
            origInfo = connNode.getSettings();

            // If this connection has a connect-as or needs credentials,
            // use its description as the database name.
            if (origInfo.hasConnectAs() || origInfo.needsCredentials())
               dbName = origInfo.describe((Connection)null);

            // Get the username and password.
            String connectAs = null;
            
            // connInfo is a working copy, so logins typed for this search change the stored
            // profile only through the saved-login fields set after connecting.
            connInfo = origInfo.copy();
            if (connInfo.hasConnectAs())
               connectAs = connInfo.connectAs;

            // With credentials saved in the profile the copy is used as is; otherwise a login
            // cached by an earlier successful connect is reused, and only when none exists is the
            // user prompted.
            if (!connInfo.credentialsSaved)
            {
               if (origInfo.savedLoginName == null)
               {
                  AuthenticateDialog authDlg;
                  authDlg = new AuthenticateDialog(context, "", false, connectAs);
                  authDlg.setVisible(true);
                  // Cancelling the prompt ends the action without connecting.
                  if (authDlg.accepted == false)
                     return;

                  connInfo.password = authDlg.getPassword();
                  connInfo.loginName = authDlg.getLoginName();

                  if (connInfo.hasConnectAs())
                  {
                     String value = authDlg.getConnectAs();
                     connInfo.connectAs = value;
                  }
               }
               else
               {
                  // Use saved credentials.
                  connInfo.loginName = origInfo.savedLoginName;
                  connInfo.password = origInfo.savedPassword;
                  connInfo.connectAs = origInfo.savedConnectAs;
               }
            }
         }
      }

      if (connInfo == null)
      {
         // Prompt the user to select the database connection.
         ConnectionDialog serverDlg;
         serverDlg = new ConnectionDialog(context);
         serverDlg.show();
         // The dialog hands back its own open connection, so the connect step below is skipped;
         // cancelling leaves connInfo null and the action returns.
         if (serverDlg.connected)
         {
            connInfo = serverDlg.connInfo;
            connection = serverDlg.connection;
         }
      }

      if (connInfo == null)
         return;

      if (!connInfo.isGenericJdbc())
      {
         // Connect to the database.
         if (connection == null)
         {
            // A successful connect caches the login on the tree profile so the next search on this
            // node skips the prompt; the catch clears the cache so a failed login is asked for
            // again.
            try
            {
               // Connect to the database.
               connection = connInfo.connect();
               // Remember the login name and password for the connection.
               origInfo.savedLoginName = connInfo.loginName;
               origInfo.savedPassword = connInfo.password;
               origInfo.savedConnectAs = connInfo.connectAs;
            }
            catch (Exception e)
            {
               origInfo.savedLoginName = null;
               origInfo.savedPassword = null;
               origInfo.savedConnectAs = null;
               OptionDialogs.showMessage
                  (
                  context,
                  "Failed to connect to server. " + e.getMessage(),
                  "Connection Failed",
                  0
                  );
               return;
            }
         }

         if (connection == null)
            return;

         if (dbName.length() == 0 && schemaName.length() == 0)
         {
         }
      }
      else
      {
         OptionDialogs.showMessage
            (
            context,
            "The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.",
            "Connection Not Supported",
            2
            );
         return;
      }

      // The dialog gets the working copy of the profile together with the open connection.
      FindObjectDialog tdlg = new FindObjectDialog(context, connInfo, connection);
      tdlg.show();
   }
}
