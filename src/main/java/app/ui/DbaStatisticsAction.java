/*
 * Opens an Oracle server statistics panel for a connection chosen from the schema tree or, failing
 * that, from a connection dialog. A tree selection is resolved to its enclosing connection node,
 * whose settings are copied and completed with saved or prompted credentials. Non-Oracle targets
 * are rejected. A connection is then opened or reused, and access to the statistics tables is
 * checked before the panel is added to the main window and focused. On the early exits shown, a
 * connection opened for this action is closed, while the tree node's own connection is left open.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.generic.GenCatalogNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;

import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class DbaStatisticsAction extends AppAction {
	public DbaStatisticsAction() {
		super("DBATOOLS_STATISTICS_CTX");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent actionEvent) {
		ServerProfile connInfo = null;
		Connection nodeConnection = null;
		Connection connection = null;
		ServerProfile nodeInfo = null;
		Object tempObject = null;
		// Only the tree tab, index 0, is consulted; from any other tab connInfo stays null and the
		// connection dialog is shown instead.
		if (window.getSelectedTabIndex() == 0) {
			TreePanel nodeWrapper = (TreePanel) window.getPanelView(0);
			ObjectTree objectTree = nodeWrapper.view;
			ScriptNode selectedNode;
			if (!((selectedNode = objectTree.getSelectedNode()) instanceof DirConnectionNode)) {
				// Walk up the tree to the enclosing connection node
				ScriptNode currentNode = selectedNode;
				boolean isDirConnectionFound = false;
				while (currentNode != null && !isDirConnectionFound) {
					if (currentNode instanceof InfDatabaseNode) {
						currentNode.toString();
					} else if (currentNode instanceof MyDatabaseNode) {
						currentNode.toString();
					} else if (currentNode instanceof MSDatabaseNode) {
						currentNode.toString();
					} else if (currentNode instanceof SybaseDatabaseNode) {
						currentNode.toString();
					} else if (currentNode instanceof SyAnyDatabaseNode) {
						currentNode.toString();
					} else if (currentNode instanceof GenCatalogNode) {
						currentNode.toString();
					}
					// If the root is reached with no connection node, selectedNode keeps the
					// original selection, so the check below fails and the connection dialog is
					// used.
					if ((currentNode = (ScriptNode) currentNode.getParent()) != null
							&& currentNode instanceof DirConnectionNode) {
						isDirConnectionFound = true;
						selectedNode = currentNode;
					}
				}
			}
			if (selectedNode instanceof DirConnectionNode) {
				String connectAs = null;
				DirConnectionNode dirNode = (DirConnectionNode) selectedNode;
				nodeInfo = dirNode.getSettings();
				nodeConnection = dirNode.connection;
				// Credentials are written into this copy, so the node's settings change only
				// through the saved fields written after a connect attempt.
				connInfo = nodeInfo.copy();
				if (connInfo.isOracle()) {
					connectAs = connInfo.connectAs;
				}
				if (!connInfo.savePassword) {
					// The saved fields hold credentials from an earlier successful connect, so the
					// prompt appears only when none are stored; cancelling it ends the action.
					if (nodeInfo.savedLoginName == null) {
						AuthenticateDialog authDialog;
						(authDialog = new AuthenticateDialog(window, connInfo.getDisplayName(), false, connectAs))
								.setVisible(true);
						if (!authDialog.accepted) {
							return;
						}
						connInfo.password = authDialog.getPassword();
						connInfo.loginName = authDialog.getLoginName();
						if (connInfo.isOracle()) {
							connInfo.connectAs = authDialog.getConnectAs();
						}
					} else {
						connInfo.loginName = nodeInfo.savedLoginName;
						connInfo.password = nodeInfo.savedPassword;
						connInfo.connectAs = nodeInfo.savedConnectAs;
					}
				}
			}
		}
		if (connInfo == null) {
			ConnectionDialog dialog;
			(dialog = new ConnectionDialog(window)).show();
			if (dialog.connected) {
				connInfo = dialog.connInfo;
				connection = dialog.connection;
			}
		}
		if (connInfo == null) {
			return;
		}
		if (!connInfo.isOracle()) {
			OptionDialogs.showMessage(window,
					"The Server Statistics only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception closeException) {
				}
			}
			return;
		}
		boolean isNewWindow = false;
		if (actionEvent != null) {
			boolean ctrlKey = (actionEvent.getModifiers() & ActionEvent.CTRL_MASK) != 0;
			boolean altKey = (actionEvent.getModifiers() & ActionEvent.ALT_MASK) != 0;
			// Ctrl+Alt reuses the connection of the tree node
			if (ctrlKey == true && altKey == true && nodeInfo != null) {
				// Reusing the node's connection also sets isNewWindow, which selects the panel
				// constructor that takes that flag.
				connection = nodeConnection;
				isNewWindow = true;
			}
		}
		// A fresh connect happens when neither the dialog nor the Ctrl+Alt path supplied a
		// connection; success stores the credentials on the node for later runs, failure clears
		// them so they are not reused.
		if (connection == null) {
			try {
				connection = connInfo.connect();
				nodeInfo.savedLoginName = connInfo.loginName;
				nodeInfo.savedPassword = connInfo.password;
				nodeInfo.savedConnectAs = connInfo.connectAs;
			} catch (Exception exception) {
				nodeInfo.savedLoginName = null;
				nodeInfo.savedPassword = null;
				nodeInfo.savedConnectAs = null;
				OptionDialogs.showMessage(window, "Failed to connect to server. " + exception.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		ArrayList<?> missingTables = null;
		missingTables = TableAccessChecker.runTableAccessQuery(connInfo, connection, OracleStatisticsPanel.getStatisticsTables());
		if (missingTables != null && missingTables.size() > 0) {
			TablePermissionsDialog dialog;
			(dialog = new TablePermissionsDialog(window, "Server Statistics", missingTables)).show();
			// The node's shared connection is never closed here, only one opened for this action.
			if (connection != nodeConnection) {
				try {
					connection.close();
				} catch (Exception closeException) {
				}
			}
			return;
		}
		Object res = null;
		Properties settings = AppConfig.getSettings();
		boolean isShowToolBar = false;
		String isShowToolBarSetting = settings.getProperty("show.querytoolbar", "true");
		isShowToolBar = isShowToolBarSetting.equals("true");
		boolean isMultiTabQueryWindow = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);
		Object multiQueryTabPane = null;
		final JComponent panel;
		if (connection == null) {
			panel = new OracleStatisticsPanel(connInfo);
		} else if (isNewWindow) {
			panel = new OracleStatisticsPanel(connInfo, connection, isNewWindow);
		} else {
			panel = new OracleStatisticsPanel(connInfo, connection);
		}
		JToolBar[] toolBarA = { window.getToolBar(1) };
		((OracleStatisticsPanel) panel).toolBars = toolBarA;
		KeyListener keyListener = new ShortcutKeyListener(context);
		panel.addKeyListener(keyListener);
		window.addPanel((PanelView) panel);
		// Focus is requested from the event queue so it runs after the current event, which adds
		// the panel, has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				panel.requestFocus();
			}
		});
	}
}
