package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens the Instance Manager panel for an Oracle logon, taken from the connection of the selected
 * tree node or else chosen in the connection picker. The schema tree's context command; the menu
 * command, which always shows the picker, is InstanceManagerMenuAction.
 */
public final class InstanceManagerAction extends AppAction {
	public InstanceManagerAction() {
		super("DBATOOLS_INSTANCEMANAGER_CTX");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent event) {
		Connection treeConnection = null;
		Connection connection = null;
		ServerProfile logon = null;
		ServerProfile settings = null;

		if (window.getSelectedTabIndex() == 0) {
			// Walk up from the selected node to the connection node that owns it.
			ScriptNode node = ((TreePanel) window.getPanelView(0)).view.getSelectedNode();
			while (node != null && !(node instanceof DirConnectionNode)) {
				node = (ScriptNode) node.getParent();
			}
			if (node != null) {
				DirConnectionNode connectionNode = (DirConnectionNode) node;
				settings = connectionNode.getSettings();
				treeConnection = connectionNode.connection;
				logon = settings.getConnectInfo();

				// Prompt only when neither the logon nor the settings hold a saved login.
				if (!logon.loginSaved) {
					if (settings.savedLoginName == null) {
						String connectAs = logon.isOracle() ? logon.connectAs : null;
						AuthenticateDialog login = new AuthenticateDialog(window, logon.getUserName(), false, connectAs);
						login.setVisible(true);
						if (!login.accepted)
							return;
						logon.password = login.getPassword();
						logon.loginName = login.getLoginName();
						if (logon.isOracle())
							logon.connectAs = login.getConnectAs();
					} else {
						logon.loginName = settings.savedLoginName;
						logon.password = settings.savedPassword;
						logon.connectAs = settings.savedConnectAs;
					}
				}
			}
		}

		// Without a tree connection the picker is shown; its open connection is used as is.
		if (logon == null) {
			ConnectionDialog picker = new ConnectionDialog(window);
			picker.show();
			if (picker.connected) {
				logon = picker.connInfo;
				connection = picker.connection;
			}
		}
		if (logon == null)
			return;

		if (!logon.isOracle()) {
			OptionDialogs.showMessage(window, "The Instance Manager only supports Oracle database connections.",
					"Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
			return;
		}

		// Ctrl+Alt shares the tree node's open connection instead of opening a new one.
		boolean shared = false;
		if (event != null && treeConnection != null && (event.getModifiers() & ActionEvent.CTRL_MASK) != 0
				&& (event.getModifiers() & ActionEvent.ALT_MASK) != 0) {
			connection = treeConnection;
			shared = true;
		}

		// A successful connect keeps the login for the next run; a failed one clears it.
		if (connection == null) {
			try {
				connection = logon.connect();
				if (settings != null) {
					settings.savedLoginName = logon.loginName;
					settings.savedPassword = logon.password;
					settings.savedConnectAs = logon.connectAs;
				}
			} catch (Exception e) {
				if (settings != null) {
					settings.savedLoginName = null;
					settings.savedPassword = null;
					settings.savedConnectAs = null;
				}
				OptionDialogs.showMessage(window, "Failed to connect to server. " + e.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Views the login cannot read are listed, and the panel is not opened.
		ArrayList missing = TableAccessChecker.runTableAccessQuery(logon, connection, InstanceManagerPanel.getSystemViews());
		if (missing != null && missing.size() > 0) {
			new TablePermissionsDialog(window, "Instance Manager", missing).show();
			if (!shared) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
			return;
		}

		final InstanceManagerPanel panel = shared
				? new InstanceManagerPanel(logon, connection, shared)
				: new InstanceManagerPanel(logon, connection);
		panel.toolBars = new JToolBar[] { window.getToolBar(1) };
		panel.addKeyListener(new ShortcutKeyListener(context));
		window.addPanel(panel);

		// Focus is requested after the panel has been added to the window.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				panel.requestFocus();
			}
		});
	}
}
