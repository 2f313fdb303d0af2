/*
 * Opens the script generator for a connection taken from the tree selection or, failing that, from
 * a connection dialog. When the tree tab is active it walks up from the selected node to its
 * connection node, collecting a database name and a schema on the way, then fills in login details
 * from the stored profile or a login prompt. A newly opened connection records its credentials
 * back on the profile, and a failed one clears them. Generic JDBC/ODBC profiles are turned away
 * before any connection is opened.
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

public final class ScriptGeneratorContextAction extends AppAction {

  public ScriptGeneratorContextAction() {
    super("TOOLS_SCRIPTGENERATOR_CTX");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    Connection conn = null;
    ServerProfile connInfo = null;
    ServerProfile settings = null;
    // Empty strings mean no database or schema was found; they are handed to the generator as they
    // are.
    String dbName = "";
    String schema = "";
    boolean junk;
    // try to determine context
    if (owner.getSelectedTabIndex() == 0) {
      // Context is looked for only when tab 0, whose panel is the tree panel, is selected.
      TreePanel panel = (TreePanel)owner.getPanelView(0);
      ObjectTree tree = panel.view;
      // see what node is selected
      ScriptNode node = tree.getSelectedNode();
      // A null selection skips the walk and leaves connInfo null, so the connection dialog is
      // shown instead.
      if (node instanceof DirConnectionNode == false) {
        // not one, keep looking
        ScriptNode walker = node;
        junk = false;
        // The walk starts at the selected node itself and stops once a parent is a connection
        // node, which then takes the place of node.
        while (walker != null  &&  junk == false) {
          if (walker instanceof InfDatabaseNode) {
            // Each database node met overwrites dbName, so the outermost one below the connection
            // node wins.
            dbName = walker.toString();
          }
          else if (walker instanceof MyDatabaseNode) {
            dbName = walker.toString();
          }
          else if (walker instanceof MSDatabaseNode) {
            dbName = walker.toString();
          }
          else if (walker instanceof SybaseDatabaseNode) {
            dbName = walker.toString();
          }
          else if (walker instanceof SyAnyDatabaseNode) {
            dbName = walker.toString();
          }
          else if (walker instanceof DB2SchemaNode) {
            // The schema is kept from the first schema node met, the one nearest the selection.
            if (schema.length() == 0) {
              schema = ((DB2SchemaNode)walker).schemaName;
            }
          }
          else if (walker instanceof OraSchemaNode) {
            if (schema.length() == 0) {
              schema = ((OraSchemaNode)walker).schemaName;
            }
          }
          walker = (ScriptNode)walker.getParent();
          if (walker != null  &&  walker instanceof DirConnectionNode) {
            junk = true;
            node = walker;
          }
        }
      }
      if (node instanceof DirConnectionNode) {
        DirConnectionNode cnode = (DirConnectionNode)node;
        settings = cnode.getSettings();
        if (settings.hasConnectAs() || settings.usesDatabaseName()) {
          // With connect-as, or where the profile's database is the one the connection opens,
          // the connection's own description replaces the database name found in the tree.
          dbName = settings.describe(null);
        }
        String connectInstance = null;
        connInfo = settings.copy();
        if (connInfo.hasConnectAs()) {
          connectInstance = connInfo.connectAs;
        }
        // When the login is not fixed, saved credentials are reused if there are any; otherwise
        // the user is prompted, and declining ends the action.
        if (connInfo.loginFixed == false) {
          if (settings.savedLoginName == null) {
            AuthenticateDialog authDlg = new AuthenticateDialog(owner, "", false, connectInstance);
            authDlg.setVisible(true);
            if (authDlg.accepted == false) {
              return;
            }
            connInfo.password = authDlg.getPassword();
            connInfo.loginName = authDlg.getLoginName();
            // The connect-as value from the prompt is taken only when the profile uses connect-as.
            if (connInfo.hasConnectAs()) {
              connInfo.connectAs = authDlg.getConnectAs();
            }
          }
          else {
            connInfo.loginName = settings.savedLoginName;
            connInfo.password = settings.savedPassword;
            connInfo.connectAs = settings.savedConnectAs;
          }
        }
      }
    }
    // no context determined
    if (connInfo == null) {
      // get the connection from user
      ConnectionDialog dlg = new ConnectionDialog(owner);
      dlg.show();
      if (dlg.connected) {
        connInfo = dlg.connInfo;
        conn = dlg.connection;
      }
    }
    if (connInfo == null) {
      return;
    }

    // This check also covers connections chosen through the dialog.
    if (connInfo.isGenericJdbc()) {
      OptionDialogs.showMessage(owner, "The Script Generator Tool does not support Generic JDBC/ODBC connection types.",
                                "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (conn == null) {
      // open connection
      try {
        conn = connInfo.openConnection();
        // Credentials are stored on the profile only after the connection opens, and cleared when
        // it fails, so a later run prompts again when the login is not fixed.
        settings.savedLoginName = connInfo.loginName;
        settings.savedPassword = connInfo.password;
        settings.savedConnectAs = connInfo.connectAs;
      }
      catch (Exception ex) {
        settings.savedLoginName = null;
        settings.savedPassword = null;
        settings.savedConnectAs = null;
        OptionDialogs.showMessage(owner, "Failed to connect to server. " + ex.getMessage(),
                                  "Connection Failed", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    if (conn == null) {
      return;
    }

    dbName.length();
    // The generator receives the open connection and whatever database and schema names the walk
    // found.
    ScriptGenerator gen = new ScriptGenerator(owner, connInfo, conn, dbName, schema);
    gen.show();
  }
}
