/*
 * Opens the SGA manager panel for an Oracle connection chosen in a connection dialog. When the
 * tree tab is active, it first walks from the selected node up towards its connection node, noting
 * the name of any database or catalog node on the way. Non-Oracle connections are refused, and
 * holding Ctrl+Alt on the triggering event reconnects and opens the panel read-only. A table
 * access check on the panel's system objects then decides between listing the missing permissions
 * and adding the panel.
 */
package app.ui;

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

public final class SgaManagerAction extends AppAction
{
	public SgaManagerAction() {
		super("DBATOOLS_SGATRACE");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt)
	{
		ServerProfile connInfo = null;
		Connection connection = null;
		String connectionName = null;
		
		TreePanel tp;
		ObjectTree objView;
		ScriptNode selectedNode;
		int selIndex = mainWindow.getSelectedTabIndex();
		if (selIndex == 0) {
			tp = (TreePanel)mainWindow.getPanelView(0);
			objView = tp.view;
			selectedNode = objView.getSelectedNode();
			if (!(selectedNode instanceof DirConnectionNode)) {
				boolean foundOne = false;
				ScriptNode tnode = selectedNode;
				// Walk up the tree until the owning connection node is reached
				while (tnode != null && !foundOne) {
					if (tnode instanceof InfDatabaseNode) {
						InfDatabaseNode dbNode = (InfDatabaseNode) tnode;
						connectionName = dbNode.toString();
					}
					else if (tnode instanceof MyDatabaseNode) {
						MyDatabaseNode dbNode = (MyDatabaseNode) tnode;
						connectionName = dbNode.toString();
					}	
					else if (tnode instanceof MSDatabaseNode) {
						MSDatabaseNode dbNode = (MSDatabaseNode) tnode;
						connectionName = dbNode.toString();
					}
					else if (tnode instanceof SybaseDatabaseNode) {
						SybaseDatabaseNode dbNode = (SybaseDatabaseNode) tnode;
						connectionName = dbNode.toString();
					}
					else if (tnode instanceof SyAnyDatabaseNode) {
						SyAnyDatabaseNode dbNode = (SyAnyDatabaseNode) tnode;
						connectionName = dbNode.toString();
					}
					else if (tnode instanceof GenCatalogNode) {
						GenCatalogNode catalogNode = (GenCatalogNode) tnode;
						connectionName = catalogNode.toString();
					}
					tnode = (ScriptNode)tnode.getParent();
					if (tnode == null || (tnode instanceof DirConnectionNode))
						foundOne = true;
				}
			}
		}
		
		// The connection dialog is shown whichever tab is active. If it does not report connected,
		// connInfo stays null and the action ends.
		ConnectionDialog connectDialog = new ConnectionDialog(mainWindow);
		connectDialog.show();

		if (connectDialog.connected)
		{
			connInfo = connectDialog.connInfo;
			connection = connectDialog.connection;
		}
		
		if (connInfo == null)
			return;
			
		if (!connInfo.isOracle()) {
			OptionDialogs.showMessage(mainWindow,
				"The SGA Manager only supports Oracle database connections.",
				"Connection Not Supported",
				JOptionPane.WARNING_MESSAGE);
			// Errors on close are ignored so the warning path still returns normally.
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}
		
		boolean readOnlyStatus = false;
		if (evt != null)
		{
			int modifiers = evt.getModifiers();
	
			// With Ctrl and Alt both held, the dialog's connection is closed and replaced by a
			// fresh one below, and the panel is opened read-only.
			if (((modifiers & ActionEvent.CTRL_MASK) != 0) && ((modifiers & ActionEvent.ALT_MASK) != 0))
			{
				try { connection.close(); } catch (Exception closeEx) { }
				connection = null;
				readOnlyStatus = true;
			}
		}
		
		// Reconnects through the profile after the Ctrl+Alt branch has cleared the connection; a
		// connect failure is reported and ends the action.
		if (connection == null) {
			try {
				connection = connInfo.connect();
			}
			catch (Exception excp)
			{
				OptionDialogs.showMessage(mainWindow,
					"Failed to connect to server. " + excp.getMessage(),
					"Connection Failed",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		ArrayList permissionData = TableAccessChecker.runTableAccessQuery(connInfo, connection, SgaManagerPanel.getSystemObjects());
		// A null or empty list means no missing permissions, so access is allowed. Any entries are
		// shown in a permissions dialog and the connection is closed.
		boolean allowAccess = (permissionData == null) || (permissionData.size() <= 0);
		
		if (!allowAccess)
		{
			TablePermissionsDialog dlg = new TablePermissionsDialog(mainWindow, "SGA Manager",
				permissionData);
			dlg.show();
			try { connection.close(); } catch (Exception closeEx) { }
		}
		else
		{
			SgaManagerPanel sgaPanel;
			
			Properties settings;
			String queryToolbarVisible;
		
			settings = AppConfig.getSettings();
			queryToolbarVisible = settings.getProperty("show.querytoolbar", "true");
			boolean showToolbar = queryToolbarVisible.equals("true");
		
			if (connection == null)
			{
				sgaPanel =
					new SgaManagerPanel(connInfo);
			}
			else
			{
				// The three-argument constructor is used only in the read-only case.
				if (readOnlyStatus)
				{
					sgaPanel =
						new SgaManagerPanel(connInfo, connection, readOnlyStatus);
				}
				else
				{
					sgaPanel =
						new SgaManagerPanel(connInfo, connection);
				}
			}

			// The panel is given main-window toolbar 1 and a shortcut key listener for this
			// action's context.
			sgaPanel.toolBars =
				new JToolBar[] { mainWindow.getToolBar(1) };
			sgaPanel.addKeyListener(new ShortcutKeyListener(context));
			
			mainWindow.addPanel(sgaPanel);
			final SgaManagerPanel panel_ = sgaPanel;
			// invokeLater defers the focus request until events already queued on the event thread
			// have run.
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					panel_.requestFocus();
				}
			});

		}
	}
}
