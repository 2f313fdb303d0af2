package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens the Storage Manager panel from the tree's context menu: for the connection of the selected
 * node, or for one picked in a connection dialog when no connection node is found. Only Oracle
 * connections are accepted.
 */
public final class StorageManagerContextAction extends AppAction {
	public StorageManagerContextAction() {
		super("DBATOOLS_STORAGE_MANAGER_CTX");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt) {
		ServerProfile connInfo = null;
		ServerProfile nodeInfo = null;
		Connection nodeConnection = null;
		Connection connection = null;

		if (window.getSelectedTabIndex() == 0) {
			TreePanel treePanel = (TreePanel) window.getPanelView(0);
			ScriptNode node = treePanel.view.getSelectedNode();
			// Walk up the tree to the enclosing connection node
			while (node != null && !(node instanceof DirConnectionNode))
				node = (ScriptNode) node.getParent();
			if (node != null) {
				DirConnectionNode dirNode = (DirConnectionNode) node;
				nodeInfo = dirNode.getSettings();
				nodeConnection = dirNode.connection;
				// Prompted credentials go to this copy, so the node's saved settings stay as they are.
				connInfo = nodeInfo.copy();
				if (!connInfo.savePassword) {
					// Credentials cached from an earlier successful connect are reused.
					if (nodeInfo.savedLoginName == null) {
						AuthenticateDialog authDialog = new AuthenticateDialog(window, connInfo.getDisplayName(), false,
								connInfo.isOracle() ? connInfo.connectAs : null);
						authDialog.setVisible(true);
						if (!authDialog.accepted)
							return;
						connInfo.password = authDialog.getPassword();
						connInfo.loginName = authDialog.getLoginName();
						if (connInfo.isOracle())
							connInfo.connectAs = authDialog.getConnectAs();
					} else {
						connInfo.loginName = nodeInfo.savedLoginName;
						connInfo.password = nodeInfo.savedPassword;
						connInfo.connectAs = nodeInfo.savedConnectAs;
					}
				}
			}
		}

		if (connInfo == null) {
			ConnectionDialog dialog = new ConnectionDialog(window);
			dialog.show();
			if (dialog.connected) {
				connInfo = dialog.connInfo;
				connection = dialog.connection;
			}
		}
		if (connInfo == null)
			return;

		if (!connInfo.isOracle()) {
			OptionDialogs.showMessage(window, "The Storage Manager only supports Oracle database connections.",
					"Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			if (connection != null) { try { connection.close(); } catch (Exception closeEx) { } }
			return;
		}

		// Ctrl+Alt reuses the tree node's own connection and builds the panel in secondary mode.
		boolean secondary = false;
		if (evt != null) {
			int modifiers = evt.getModifiers();
			if (nodeConnection != null && (modifiers & ActionEvent.CTRL_MASK) != 0 && (modifiers & ActionEvent.ALT_MASK) != 0) {
				connection = nodeConnection;
				secondary = true;
			}
		}

		if (connection == null) {
			try {
				connection = connInfo.connect();
				// Cache the credentials that worked, so the next action on this node skips the prompt.
				if (nodeInfo != null) {
					nodeInfo.savedLoginName = connInfo.loginName;
					nodeInfo.savedPassword = connInfo.password;
					nodeInfo.savedConnectAs = connInfo.connectAs;
				}
			} catch (Exception ex) {
				if (nodeInfo != null) {
					nodeInfo.savedLoginName = null;
					nodeInfo.savedPassword = null;
					nodeInfo.savedConnectAs = null;
				}
				OptionDialogs.showMessage(window, "Failed to connect to server. " + ex.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		ArrayList missing = TableAccessChecker.runTableAccessQuery(connInfo, connection, StorageManagerPanel.queriesFor(connInfo));
		if (missing != null && missing.size() > 0) {
			new TablePermissionsDialog(window, "Storage Manager", missing).show();
			if (!secondary) { try { connection.close(); } catch (Exception closeEx) { } }
			return;
		}

		final StorageManagerPanel panel = secondary
				? new StorageManagerPanel(connInfo, connection, secondary)
				: new StorageManagerPanel(connInfo, connection);
		panel.toolBars = new JToolBar[] { window.getToolBar(1) };
		panel.addKeyListener(new ShortcutKeyListener(context));
		window.addPanel(panel);
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				((JComponent) panel).requestFocus();
			}
		});
	}
}
