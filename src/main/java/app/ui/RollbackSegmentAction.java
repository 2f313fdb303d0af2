package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens the Rollback Segment Manager panel for an Oracle connection chosen in the connection
 * dialog, after checking the user can read the views it uses.
 */
public final class RollbackSegmentAction extends AppAction {

	public RollbackSegmentAction() {
		super("DBATOOLS_ROLLBACKSEG_MANAGER");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent event) {
		ServerProfile logon = null;
		Connection connection = null;

		ConnectionDialog picker = new ConnectionDialog(window);
		picker.show();
		// Closing the dialog without connecting ends the action.
		if (picker.connected) {
			logon = picker.connInfo;
			connection = picker.connection;
		}
		if (logon == null)
			return;

		if (!logon.isOracle()) {
			OptionDialogs.showMessage(window,
				"The Rollback Segment Manager only supports Oracle database connections.",
				"Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

		// Ctrl+Alt drops the dialog's connection so a new one is opened for the panel alone.
		boolean multiple = false;
		if (event != null
			&& (event.getModifiers() & ActionEvent.CTRL_MASK) != 0
			&& (event.getModifiers() & ActionEvent.ALT_MASK) != 0) {
			multiple = true;
			try { connection.close(); } catch (Exception closeEx) { }
			connection = null;
		}

		if (connection == null) {
			try {
				connection = logon.connect();
			}
			catch (Exception e) {
				OptionDialogs.showMessage(window, "Failed to connect to server. " + e.getMessage(),
					"Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Views the user cannot read are listed instead of opening the panel.
		ArrayList list = TableAccessChecker.runTableAccessQuery(logon, connection, RollbackSegmentsPanel.getSystemViews());
		if (list != null && list.size() > 0) {
			new TablePermissionsDialog(window, "Rollback Manager", list).show();
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

		final RollbackSegmentsPanel panel = multiple
			? new RollbackSegmentsPanel(logon, connection, multiple)
			: new RollbackSegmentsPanel(logon, connection);
		panel.toolBars = new JToolBar[] { window.getToolBar(1) };
		panel.addKeyListener(new ShortcutKeyListener(context));
		window.addPanel(panel);

		// Focus is requested after the work queued by addPanel has run.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				panel.requestFocus();
			}
		});
	}
}
