/*
 * Opens a query builder window on a database connection chosen from the schema tree or, failing
 * that, from a connection dialog. With the tree tab selected it climbs from the selected node to
 * its connection node, noting any database node on the way, then fills a copy of the stored server
 * profile with saved or prompted credentials. Generic connections are refused; otherwise the copy
 * connects, and the credentials are cached on the stored profile after success and cleared after
 * failure. The connection, profile and database name then go to a new QueryBuilderFrame.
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

import javax.swing.JOptionPane;

public final class QueryBuilderContextAction extends AppAction
{
  public QueryBuilderContextAction()
  {
    super("TOOLS_QUERYBUILDER_CTX");
  }

  @Override
  public final void perform(MainFrame ctx, ActionEvent ev)
  {
    Connection connection = null;
    ServerProfile info = null;
    ServerProfile savedInfo = null;
    String database = "";
    String user = "";
    // The tree selection is used only while tab 0 is selected; any other tab goes straight to the
    // connection dialog.
    if(ctx.getSelectedTabIndex() == 0)
    {
      TreePanel dt = (TreePanel)ctx.getPanelView(0);
      ScriptNode nSelectedNode;
      if(!((nSelectedNode = (dt.view).getSelectedNode()) instanceof DirConnectionNode))
      {
        // walk up to the connection node, picking up the database and schema on the way
        ScriptNode tn = nSelectedNode;
        boolean treeRoot = false;
        // Stops at the first connection-node ancestor or at the root; because database nodes are
        // met going upward, the highest one seen sets database last.
        while (tn != null && treeRoot == false)
        {
          if(tn instanceof InfDatabaseNode)
          {
            database = tn.toString();
          } else if(tn instanceof MyDatabaseNode)
          {
            database = tn.toString();
          } else if(tn instanceof MSDatabaseNode)
          {
            database = tn.toString();
          } else if(tn instanceof SybaseDatabaseNode)
          {
            database = tn.toString();
          } else if(tn instanceof SyAnyDatabaseNode)
          {
            database = tn.toString();
          } else if(tn instanceof DB2SchemaNode)
          {
            if(user.length() == 0)
              user = ((DB2SchemaNode)tn).schemaName;
          } else if(tn instanceof OraSchemaNode)
          {
            if(user.length() == 0)
              user = ((OraSchemaNode)tn).schemaName;
          }
          // When the climb reaches the root without a connection node, nSelectedNode keeps the
          // original node and the connection dialog is used instead.
          if((tn = (ScriptNode)tn.getParent()) != null && tn instanceof DirConnectionNode)
          {
            treeRoot = true;
            nSelectedNode = tn;
          }
        }
      }
      if(nSelectedNode instanceof DirConnectionNode)
      {
        DirConnectionNode dcn = (DirConnectionNode)nSelectedNode;
        savedInfo = dcn.getSettings();
        // For these profiles the stored database name replaces any name found in the tree.
        if(savedInfo.supportsConnectAs() || savedInfo.usesDatabaseName())
          database = savedInfo.getDatabaseName(null);
        String defaultConnectAs = null;
        // Works on a copy so that entered credentials do not change the stored settings. They are
        // cached back to savedInfo only after a successful connect.
        info = savedInfo.copy();
        if(info.supportsConnectAs())
          defaultConnectAs = info.connectAs;
        // Without a stored password, credentials cached by an earlier successful connect are
        // reused; only when none are cached is the user prompted, and cancelling ends the action.
        if(!info.savePassword)
        {
          if(savedInfo.savedLoginName == null)
          {
            AuthenticateDialog ad = new AuthenticateDialog(ctx, "", false, defaultConnectAs);
            ad.setVisible(true);
            if(!ad.accepted)
              return;
            info.password = ad.getPassword();
            info.loginName = ad.getLoginName();
            if(info.supportsConnectAs())
              info.connectAs = ad.getConnectAs();
          } else
          {
            info.loginName = savedInfo.savedLoginName;
            info.password = savedInfo.savedPassword;
            info.connectAs = savedInfo.savedConnectAs;
          }
        }
      }
    }
    // The dialog supplies both the profile and an open connection, so no second connect is made
    // below.
    if(info == null)
    {
      ConnectionDialog dlg = new ConnectionDialog(ctx);
      dlg.show();
      if(dlg.connected)
      {
        info = dlg.connInfo;
        connection = dlg.connection;
      }
    }
    if(info == null)
      return;
    if(info.isGenericConnection())
    {
      OptionDialogs.showMessage(ctx, "The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Reached only on the tree path, where savedInfo is set, because the dialog path already has a
    // connection.
    if(connection == null)
      try
      {
        connection = info.connect();
        // Caching lets the next run reuse these credentials without prompting.
        savedInfo.savedLoginName = info.loginName;
        savedInfo.savedPassword = info.password;
        savedInfo.savedConnectAs = info.connectAs;
      }
      catch(Exception ex)
      {
        // Cleared so the next attempt prompts again instead of repeating credentials that failed.
        savedInfo.savedLoginName = null;
        savedInfo.savedPassword = null;
        savedInfo.savedConnectAs = null;
        OptionDialogs.showMessage(ctx, "Failed to connect to server. " + ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
        return;
      }
    if(connection == null)
    {
      return;
    } else
    {
      if(database.length() == 0)
        ;
      // database is "" when neither the tree nor the profile gave a name.
      QueryBuilderFrame frame = new QueryBuilderFrame(ctx, info, connection, database);
      frame.show();
      return;
    }
  }
}
