/*
 * Opens the Oracle statistics panel on a connection that the user picks. The flow is the
 * connection dialog, then rejecting non-Oracle profiles, an optional reconnect on Ctrl+Alt, and a
 * check of table access. Only after these is the panel added to the window. Once a connection is
 * held, each early exit closes it before returning.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens the Oracle server statistics panel for a connection picked in the connection dialog
 * (the main menu entry; the tree menus use DbaStatisticsAction).
 */
public final class ServerStatisticsAction extends AppAction {
	public ServerStatisticsAction() {
		super("DBATOOLS_STATISTICS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt) {
		ServerProfile connInfo = null;
		Connection connection = null;

		ConnectionDialog dialog = new ConnectionDialog(window);
		dialog.show();
		// Only a successful dialog fills these; a cancelled one leaves connInfo null, and perform
		// returns.
		if (dialog.connected) {
			connInfo = dialog.connInfo;
			connection = dialog.connection;
		}
		if (connInfo == null)
			return;

		if (!connInfo.isOracle()) {
			OptionDialogs.showMessage(window,
					"The Server Statistics only supports Oracle database connections.",
					"Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

		// Ctrl+Alt drops the dialog's connection and opens the panel on a new one.
		boolean isNewWindow = false;
		if (evt != null) {
			int modifiers = evt.getModifiers();
			if ((modifiers & ActionEvent.CTRL_MASK) != 0 && (modifiers & ActionEvent.ALT_MASK) != 0) {
				try { connection.close(); } catch (Exception closeEx) { }
				connection = null;
				isNewWindow = true;
			}
		}

		// Null here only after the Ctrl+Alt branch. A failed connect shows the exception message
		// and stops.
		if (connection == null) {
			try {
				connection = connInfo.connect();
			} catch (Exception ex) {
				OptionDialogs.showMessage(window, "Failed to connect to server. " + ex.getMessage(),
						"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// A non-empty list is shown in a permissions dialog, and the connection is closed; a null
		// or empty list lets the panel open.
		ArrayList missingTables = TableAccessChecker.runTableAccessQuery(connInfo, connection,
				OracleStatisticsPanel.getStatisticsTables());
		if (missingTables != null && missingTables.size() > 0) {
			new TablePermissionsDialog(window, "Server Statistics", missingTables).show();
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

		// The new-window flag selects the three-argument constructor.
		final OracleStatisticsPanel panel = isNewWindow
				? new OracleStatisticsPanel(connInfo, connection, isNewWindow)
				: new OracleStatisticsPanel(connInfo, connection);
		panel.toolBars = new JToolBar[] { window.getToolBar(1) };
		panel.addKeyListener(new ShortcutKeyListener(context));
		window.addPanel(panel);
		// Deferred with invokeLater, so the focus request runs on the event thread after this
		// handler finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				panel.requestFocus();
			}
		});
	}
}
