/*
 * Opens the script generator on a connection the user picks. When the object tree tab is active it
 * first walks up from the selected node toward its connection node; then it shows the connection
 * dialog, rejects generic connections with a warning, opens a connection if the dialog did not
 * supply one, and starts the generator.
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

public final class ScriptGeneratorToolAction extends AppAction
{
	public ScriptGeneratorToolAction()
	{
		super("TOOLS_SCRIPTGENERATOR");
	}

	@Override
	public final void perform(MainFrame owner, ActionEvent event)
	{
		ServerProfile connInfo = null;
		Connection connection = null;
		ScriptGenerator scriptgen;
		String catalog = "";

		if ( owner.getSelectedTabIndex() == 0 )
		{
			TreePanel wrapper = (TreePanel)owner.getPanelView(0);
			ObjectTree tree = wrapper.view;
			ScriptNode selectedNode;
			ScriptNode parent;

			selectedNode = tree.getSelectedNode();
			if ( !(selectedNode instanceof DirConnectionNode) )
			{
				parent = selectedNode;
				boolean connectionFound = false;

				// The walk checks the selected node itself first and stops once it steps onto a
				// DirConnectionNode; each database-type node passed sets catalog to its text, so
				// the one nearest the connection wins.
				while ( parent != null && !connectionFound )
				{
					if ( parent instanceof InfDatabaseNode
						|| parent instanceof MyDatabaseNode
						|| parent instanceof MSDatabaseNode
						|| parent instanceof SybaseDatabaseNode
						|| parent instanceof SyAnyDatabaseNode )
					{
						catalog = parent.toString();
					}
					parent = (ScriptNode)parent.getParent();

					if ( parent != null && parent instanceof DirConnectionNode )
						connectionFound = true;
				}
			}
		}
		ConnectionDialog dialog = new ConnectionDialog(owner);
		dialog.show();
		// A cancelled or failed dialog leaves connInfo null, which ends the action.
		if ( dialog.connected )
		{
			connInfo = dialog.connInfo;
			connection = dialog.connection;
		}
		if ( connInfo == null )
			return;
		if ( connInfo.isGenericConnection() )
		{
			OptionDialogs.showMessage(owner,
				"The Script Generator Tool does not support Generic JDBC/ODBC connection types.",
				"Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The dialog may return only the profile; the connection is then opened here, and a
		// failure is shown with the driver's message.
		if ( connection == null )
		{
			try
			{
				connection = connInfo.openConnection();
			}
			catch ( Exception x )
			{
				OptionDialogs.showMessage(owner, "Failed to connect to server. "
					+ x.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		if ( connection == null )
			return;
		catalog.length();
		scriptgen = new ScriptGenerator(owner, connInfo, connection, "", "");
		scriptgen.show();
	}
}
