package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public final class ConnectToServerAction extends AppAction {

	public ConnectToServerAction() {
		super("TREE_SCHEMA_CONNECT");
	}
	
	public final void perform(MainFrame window, ActionEvent ev) {
		// make sure we're on the schema tab
		if (window.getSelectedTabIndex() != 0) {
			OptionDialogs.showMessage(window, "You must select a server to connect.", "Connect", JOptionPane.INFORMATION_MESSAGE);
			
			// set the selected index to the schema tab
			window.selectTab(0);
			
			return;
		}
		
		// get the schema tree
		TreePanel panel = (TreePanel) window.getPanelView(0);
		ObjectTree tree = panel.view;
		ObjectTreeModel treeModel = (ObjectTreeModel) tree.getModel();
		
		// get the last selected tree node
		ScriptNode selectedNode = tree.getSelectedNode();
		
		// only a server connection node can be connected
		if (!(selectedNode instanceof DirConnectionNode)) {
			OptionDialogs.showMessage(window, "You must select a server to connect.", "Connect", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		DirConnectionNode node = (DirConnectionNode) selectedNode;

		try {
			// get the connection info
			ServerProfile connectionInfo = node.getSettings();
			
			// Credentials are requested only for a node that is not yet connected; a connected
			// node goes straight to connect.
			if (!connectionInfo.connected) {
				// displays an authenticate dialog to collect the login name and password
				String connectAs = null;
				if ( connectionInfo.hasConnectAs() ) {
					connectAs = connectionInfo.connectAs;
				}
				AuthenticateDialog dialog = new AuthenticateDialog(window, connectionInfo.getLoginName(), false, connectAs);
				dialog.show();
				// Cancelling the dialog returns without connecting.
				if (!dialog.accepted) return;
				
				// get the credentials for the connection
				connectionInfo.password = dialog.getPassword();
				connectionInfo.loginName = dialog.getLoginName();
				// connectAs is updated only when the connection has one, matching how the dialog
				// was prefilled.
				if ( connectionInfo.hasConnectAs() )
					connectionInfo.connectAs = dialog.getConnectAs();
			}	
				
			node.connect();

			// expand the path
			TreePath treePath = new TreePath(treeModel.getPathToRoot(node));
			// The node is expanded only after connect returns without throwing.
			tree.expandPath(treePath);
		}
		catch (java.sql.SQLException reported) {
			// connect() throws only after connectInternal has shown the failure and its reason
		}
		catch (Exception ex) {
			// show an error message
			OptionDialogs.showMessage(window, "Failed to connect: " + ex.getMessage(), "Connect", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
