/*
 * Opens the ER diagram dialog, first taking a database name from the tree selection and then
 * obtaining a connection. When the first tab is selected, the code climbs from the selected node
 * toward its connection node and records any database node it passes. Other tabs leave the name
 * empty. The connection comes from the connection dialog, or is opened from the chosen profile
 * when the dialog supplies none. Generic JDBC/ODBC profiles are refused with a warning.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class ErDiagramToolAction extends AppAction
{
  // ------------------------------------------------------
  public ErDiagramToolAction()
  {
    super("TOOLS_ERDIAGRAMGENERATOR");
  }
  // ------------------------------------------------------
  @Override
  public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
  {
    final TreePanel treePanel;
    final ObjectTree objTree;
    ScriptNode node;

    final ServerProfile connInfo;
    final Connection conn;

    String databaseName="";

    //obtain the parent dbname
    if(mainWindow.getSelectedTabIndex() == 0)
    {
        treePanel=(TreePanel)mainWindow.getPanelView(0);
        objTree=treePanel.view;

        node = objTree.getSelectedNode();
        if(node instanceof DirConnectionNode) {}
        else {
          boolean found=false;
          // Climbing continues past a database node, so the highest database-type ancestor below
          // the connection node sets the name; the walk also stops at a node with no parent.
          while(node != null && !found) {
            if(node instanceof InfDatabaseNode) {
              databaseName=node.toString();
            } else if(node instanceof MyDatabaseNode) {
              databaseName=node.toString();
            } else if(node instanceof MSDatabaseNode) {
              databaseName=node.toString();
            } else if(node instanceof SybaseDatabaseNode) {
              databaseName=node.toString();
            } else if(node instanceof SyAnyDatabaseNode) {                
                databaseName=node.toString();
            } 
              
            node=(ScriptNode)node.getParent();
            if (node != null && node instanceof DirConnectionNode) {
                found=true;
                }
            }
          }
     }
        
    //create connection
    ConnectionDialog connDialog=new ConnectionDialog(mainWindow);
    connDialog.show();

    // Without a successful connection both values are null, and the check below ends the action.
    if(connDialog.connected)
    {
      connInfo = connDialog.connInfo;
      conn = connDialog.connection;
		} else {
			connInfo = null;
			conn = null;
    }

    if (connInfo==null)
    {
      return;
    }

    if(connInfo.isGenericConnection()) {
			OptionDialogs
					.showMessage(mainWindow,
							"The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.",
							"Connection Not Supported",
							JOptionPane.WARNING_MESSAGE);
			return;
		}

    Connection connection = conn;
		// The dialog can supply a profile with no live connection; a connection is then opened
		// from the profile, and any failure is shown with its message.
		if (connection == null) {
			try {
				  connection = connInfo.openConnection();
			} catch (Exception ex) {
				OptionDialogs.showMessage(mainWindow,
						"Failed to connect to server. " + ex.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

    if(connection == null) {
            return;
    }

    if(databaseName.length() == 0) {
    }

       ERDiagramDialog dialog = new ERDiagramDialog(mainWindow,connInfo,connection,databaseName,"");
       dialog.show();

    }

// ------------------------------------------------------
}
