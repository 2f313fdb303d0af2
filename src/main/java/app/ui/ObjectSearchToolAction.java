/*
 * Opens the object-search dialog for a connection the user picks. It first reads the schema-tree
 * selection when the first tab is shown. It then asks ConnectionDialog for a profile and rejects
 * generic JDBC profiles. If the dialog supplied no connection it opens one, and finally it hands
 * the profile and connection to FindObjectDialog.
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

public final class ObjectSearchToolAction
	extends AppAction
{
	//===========================================================================================
	// Constructor Section
	//===========================================================================================

	public ObjectSearchToolAction()
	{
		super("TOOLS_OBJECTSEARCH");
	}

	//===========================================================================================
	// Behavior Section
	//===========================================================================================

	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		boolean found = false;
		Connection currentConn = null;
		ServerProfile connectionInfo = null;
		String activeDatabase = "";

		int selectedIndex = aContext.getSelectedTabIndex();

		// Only tab 0 holds the schema tree, so the tree is read only when that tab is selected.
		if (selectedIndex == 0)
		{
		   TreePanel panel = (TreePanel) aContext.getPanelView(0);
		   ObjectTree tree = panel.view;

		   ScriptNode node = tree.getSelectedNode();
		   if (!(node instanceof DirConnectionNode))
		   {
			   // Walk up to the connection node, remembering the database node's name on the way
			   ScriptNode objnode = node;
			   // A null selection skips the loop. Each database-type node met on the way
			   // overwrites activeDatabase, so the one nearest the connection node is kept. The
			   // loop stops when the parent is a DirConnectionNode or when it walks past the root.
			   while (objnode != null && found == false)
			   {
					if (objnode instanceof InfDatabaseNode ||
					objnode instanceof MyDatabaseNode ||
					objnode instanceof MSDatabaseNode ||
					objnode instanceof SybaseDatabaseNode ||
					objnode instanceof SyAnyDatabaseNode)
					{
						activeDatabase = objnode.toString();
					}

					objnode = (ScriptNode) objnode.getParent();
					if (objnode != null)
					{
						if (objnode instanceof DirConnectionNode)
						found = true;
					}
			   }
		   }
		}

		final ConnectionDialog chooser = new ConnectionDialog(aContext);
		chooser.show();

		// If the user leaves the dialog without connecting, connectionInfo stays null and the
		// method returns below.
		if (chooser.connected)
		{
			connectionInfo = chooser.connInfo;
			currentConn = chooser.connection;
		}

		if (connectionInfo == null)  return;
		if (connectionInfo.isGenericJdbc())
		{
			OptionDialogs.showMessage(aContext,
			"The ER Diagram Generator Tool does not support Generic JDBC/ODBC connection types.",
			"Connection Not Supported",
			JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The dialog can return a profile without an open connection. An exception from
		// openConnection is shown with its message and ends the action.
		if (currentConn == null)
		{
			try
			{
				currentConn = connectionInfo.openConnection();
			}
			catch (Exception ex)
			{
				OptionDialogs.showMessage(aContext,
				"Failed to connect to server. " + ex.getMessage(),
				"Connection Failed",
				JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		if (currentConn == null) return;

		activeDatabase.length();

		final FindObjectDialog dialog = new FindObjectDialog(aContext, connectionInfo, currentConn);
		dialog.show();
	}

}
