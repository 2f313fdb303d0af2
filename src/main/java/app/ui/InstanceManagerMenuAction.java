/*
 * Opens the Oracle Instance Manager from the menu. The user always picks a logon in
 * ConnectionDialog, non-Oracle logons are refused, and the login is checked against the panel's
 * system views before an InstanceManagerPanel is added to the main window. The connection the
 * dialog opens is normally reused; Ctrl+Alt closes it and opens a separate one through
 * ServerProfile.connect. On each early return after a connection is opened, closeConnection runs,
 * so the connection only stays open when it is handed to the panel.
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens the Oracle Instance Manager. The connection dialog is always shown, whatever node is
 * selected in the tree.
 */
public final class InstanceManagerMenuAction extends AppAction {
	public InstanceManagerMenuAction() {
		// Key passed to AppAction; the tree's context command uses "DBATOOLS_INSTANCEMANAGER_CTX"
		// instead.
		super("DBATOOLS_INSTANCEMANAGER");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		ServerProfile connectionInfo = null;
		Connection connection = null;
		Object tempObject = null;
		if (mainWindow.getSelectedTabIndex() == 0) {
			TreePanel nodeWrapper = (TreePanel) mainWindow.getPanelView(0);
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
					if ((currentNode = (ScriptNode) currentNode.getParent()) != null
							&& currentNode instanceof DirConnectionNode) {
						isDirConnectionFound = true;
					}
				}
			}
		}
		ConnectionDialog connectionDialog;
		(connectionDialog = new ConnectionDialog(mainWindow)).show();
		// connInfo and connection are read only when connected is true; a cancelled dialog leaves
		// connectionInfo null, and the method returns at the next check.
		if (connectionDialog.connected) {
			connectionInfo = connectionDialog.connInfo;
			connection = connectionDialog.connection;
		}
		if (connectionInfo == null) {
			return;
		}
		// A non-Oracle pick still closes the connection the dialog opened before returning.
		if (!connectionInfo.isOracle()) {
			OptionDialogs.showMessage(mainWindow,
					"The Instance Manager only supports Oracle " + "database connections.", "Connection Not Supported",
					JOptionPane.WARNING_MESSAGE);
			closeConnection(connection);
			return;
		}
		boolean isNewWindow = false;
		// A null event skips the modifier check and keeps the dialog's connection.
		if (actionEvent != null) {
			boolean ctrlKey = (actionEvent.getModifiers() & ActionEvent.CTRL_MASK) != 0;
			boolean altKey = (actionEvent.getModifiers() & ActionEvent.ALT_MASK) != 0;
			// Ctrl+Alt opens the panel on a fresh connection
			if (ctrlKey == true && altKey == true) {
				isNewWindow = true;
				// Closing the dialog's connection forces connect() below to open a separate
				// one.
				closeConnection(connection);
				connection = null;
			}
		}
		// Reached with null after Ctrl+Alt, or when the dialog reported connected without a
		// connection. A failed connect needs no close because nothing was opened.
		if (connection == null) {
			try {
				connection = connectionInfo.connect();
			} catch (Exception exception) {
				OptionDialogs.showMessage(mainWindow, "Failed to connect to server. " + exception.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		ArrayList<?> arrayList = null;
		// Any system view the login cannot read is listed, and the panel is not opened.
		arrayList = TableAccessChecker.runTableAccessQuery(connectionInfo,
				connection, InstanceManagerPanel.getSystemViews());
		// A null result counts as full access and the panel opens.
		if (arrayList != null && arrayList.size() > 0) {
			TablePermissionsDialog tablePermissionsDialog;
			(tablePermissionsDialog = new TablePermissionsDialog(mainWindow, "Instance Manager", arrayList)).show();
			// Unlike the tree's context command, this path never shares a connection, so it always
			// closes what it opened.
			closeConnection(connection);
			return;
		}
		Object object = null;
		Properties properties = AppConfig.getSettings();
		boolean isShowToolBar = false;
		String showToolBarSetting = properties.getProperty("show.querytoolbar", "true");
		isShowToolBar = showToolBarSetting.equals("true");
		boolean isMultiTabQueryWindow = OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false);
		Object multiQueryTabPane = null;

		final JComponent panel;
		if (connection == null) {
			panel = new InstanceManagerPanel(connectionInfo);
		} else if (isNewWindow) {
			// With Ctrl+Alt the three-argument constructor gets true; otherwise the two-argument
			// one takes the dialog's connection.
			panel = new InstanceManagerPanel(connectionInfo, connection, isNewWindow);
		} else {
			panel = new InstanceManagerPanel(connectionInfo, connection);
		}
		// The panel gets toolbar 1 of the main window, wrapped in a one-element array.
		JToolBar[] toolBarA = { mainWindow.getToolBar(1) };
		((InstanceManagerPanel) panel).toolBars = toolBarA;
		KeyListener keyListener = new ShortcutKeyListener(context);
		panel.addKeyListener(keyListener);
		mainWindow.addPanel((PanelView) panel);
		// Focus is requested on a later event, after the panel has been added to the window.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				panel.requestFocus();
			}
		});
	}

	/**
	 * A null argument does nothing and an SQLException on close is ignored, so callers can pass a
	 * connection that was never opened.
	 */
	private static void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException exception) {
			}
		}
	}
}
