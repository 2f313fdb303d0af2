/*
 * Opens an Oracle session manager panel. A connection profile is found by walking up from the
 * selected schema-tree node to its DirConnectionNode; failing that, the user is asked through a
 * connection dialog. Credentials are prompted for or reused, a connection is opened, and the panel
 * is shown only when the user can read the views it queries. Ctrl+Alt reuses the tree's own
 * connection instead of opening a new one.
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

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class SessionManagerContextAction extends AppAction {

	public SessionManagerContextAction(){
		super("DBATOOLS_SESSION_MANAGER_CTX");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		TreePanel view;
		ObjectTree tree;
		ScriptNode node, serverNode;
		DirConnectionNode connNode;
		ServerProfile dirSettings;
		InfDatabaseNode infDbNode;
		MyDatabaseNode myDbNode;
		MSDatabaseNode msDbNode;
		SybaseDatabaseNode sybaseDbNode;
		SyAnyDatabaseNode syAnyDbNode;
		GenCatalogNode genericCatalogNode;
		AuthenticateDialog login;
		Connection dirConnection = null, connection = null;
		ServerProfile connInfo = null;
		String connectAs;
		ArrayList tables;
		SessionManagerPanel mgmtPanel;
		boolean copyWindow;
		TablePermissionsDialog permissionsDialog;
		ConnectionDialog connectionDialog;

		// clear the variables
		dirConnection = connection = null;
		connInfo = dirSettings = null;
		infDbNode = null;
		myDbNode = null;
		msDbNode = null;
		sybaseDbNode = null;
		syAnyDbNode = null;
		genericCatalogNode = null;

		// is it from schema tree ?
		if (window.getSelectedTabIndex() == 0){

			// retrieve the current selected schema tree node
			view = (TreePanel)window.getPanelView(0);
			tree = view.view;

			node = tree.getSelectedNode();

			// check if the current node or one of the parent nodes is a server node
			serverNode = node;
			// From a non-connection node, the loop climbs one parent at a time and stops at the
			// first DirConnectionNode or at the root; serverNode stays null if none is found.
			if (!(node instanceof DirConnectionNode)){
				serverNode = null;
				while (node != null && serverNode == null){

					// is it a server node ?
					if (node instanceof InfDatabaseNode){
						infDbNode = (InfDatabaseNode)node;
						infDbNode.toString();
					}else
					if (node instanceof MyDatabaseNode){
						myDbNode = (MyDatabaseNode)node;
						myDbNode.toString();
					}else
					if (node instanceof MSDatabaseNode){
						msDbNode = (MSDatabaseNode)node;
						msDbNode.toString();
					}else
					if (node instanceof SybaseDatabaseNode){
						sybaseDbNode = (SybaseDatabaseNode)node;
						sybaseDbNode.toString();
					}else
					if (node instanceof SyAnyDatabaseNode){
						syAnyDbNode = (SyAnyDatabaseNode)node;
						syAnyDbNode.toString();
					}else
					if (node instanceof GenCatalogNode){
						genericCatalogNode = (GenCatalogNode)node;
						genericCatalogNode.toString();
					}

					node = (ScriptNode)node.getParent();
					if (node != null && node instanceof DirConnectionNode)
						serverNode = node;
				}
			}

			// is it a connection node ?
			if (serverNode instanceof DirConnectionNode){
				connectAs = null;
				connNode = (DirConnectionNode)serverNode;

				dirSettings = connNode.getSettings();
				dirConnection = (Connection)connNode.connection;

				// make copy of the connection info, that may be changed
				connInfo = dirSettings.copy();

				// use the Connect As for Oracle connections
				if (connInfo.isOracle())
					connectAs = connInfo.connectAs;

				// check if we need to prompt for credentials
				if (!connInfo.credentialsSaved){
					// Credentials remembered from an earlier successful open on this node are
					// reused; otherwise the user is prompted, and cancelling ends the action.
					if (dirSettings.savedLoginName == null){
						// prompt for credentials
						login = new AuthenticateDialog(window, connInfo.getDisplayName(), false, connectAs);
						login.setVisible(true);

						if (!login.accepted)
							return;

						// get the credentials
						connInfo.password = login.getPassword();
						connInfo.loginName = login.getLoginName();

						// save the Connect As, if Oracle connection
						if (connInfo.isOracle())
							connInfo.connectAs = login.getConnectAs();
					}else {
						connInfo.loginName = dirSettings.savedLoginName;
						connInfo.password = dirSettings.savedPassword;
						connInfo.connectAs = dirSettings.savedConnectAs;
					}
				}
			}
		}

		// is there a connection ?
		if (connInfo == null){
			// A connection chosen here comes already open, so the open step below is skipped for
			// it.
			connectionDialog = new ConnectionDialog(window);
			connectionDialog.show();

			if (connectionDialog.connected){
				connInfo = connectionDialog.connInfo;
				connection = connectionDialog.connection;
			}
		}

		// did user cancelled ?
		if (connInfo == null)
			return;

		// is the connection supported ?
		if (!connInfo.isOracle()){
			// Any connection opened by the connection dialog is closed before returning, since
			// nothing else will use it.
			OptionDialogs.showMessage(window, "The Session Manager only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			if (connection != null) { try { connection.close(); } catch (Exception closeEx) { } }
			return;
		}

		// are we reusing the connection of the schema tree ?
		copyWindow = false;

		if (ev != null){
			int modifiers = ev.getModifiers();
			boolean ctrl;
			boolean alt;
			// Only Ctrl and Alt held together, with a tree connection available, make the panel
			// share the tree's connection; copyWindow records that the connection is borrowed.
			ctrl = (modifiers & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK;
			alt = (modifiers & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK;
			if (ctrl == true && alt == true && dirConnection != null){
				connection = dirConnection;
				copyWindow = true;
			}
		}

		//
		//	OPEN CONNECTION
		//
		if (connection == null){
			try {
				connection = connInfo.openConnection();

				// save the logininfos
				dirSettings.savedLoginName = connInfo.loginName;
				dirSettings.savedPassword = connInfo.password;
				dirSettings.savedConnectAs = connInfo.connectAs;

			}catch (Exception e){
				dirSettings.savedLoginName = null;
				dirSettings.savedPassword = null;
				dirSettings.savedConnectAs = null;

				OptionDialogs.showMessage(window, "Failed to connect to server. " + e.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		//
		//	CHECK FOR TABLE ACCESS
		//
		tables = TableAccessChecker.runTableAccessQuery(connInfo, connection, SessionManagerPanel.getViewQueries());
		if (tables != null){
			if (tables.size() > 0){

				permissionsDialog = new TablePermissionsDialog(window, "Session Manager", tables);
				permissionsDialog.show();
				if (!copyWindow) { try { connection.close(); } catch (Exception closeEx) { } }
				return;
			}
		}

		// initialize the panel
		mgmtPanel = null;
		if (connection == null)
			mgmtPanel = new SessionManagerPanel(connInfo);
		else {
			// The three-argument constructor is used only for the borrowed connection.
			if (copyWindow)
				mgmtPanel = new SessionManagerPanel(connInfo, connection, copyWindow);
			else
				mgmtPanel = new SessionManagerPanel(connInfo, connection);
		}

		mgmtPanel.toolBars = new JToolBar[]{window.getToolBar(1)};

		// attach the shortcut key listener
		mgmtPanel.addKeyListener(new ShortcutKeyListener(context));

		// show the panel
		window.addPanel(mgmtPanel);

		final SessionManagerPanel splusPanel = mgmtPanel;
		// Focus is requested after the current event finishes, once the panel has been added to
		// the window.
		SwingUtilities.invokeLater(new Runnable(){
			public final void run(){
				splusPanel.requestFocus();
			}
		});
	}

}
