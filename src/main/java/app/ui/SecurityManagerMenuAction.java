/*
 * Opens a security manager panel for an Oracle connection chosen in a connection dialog. perform
 * asks for a connection and refuses non-Oracle profiles. Ctrl+Alt replaces the dialog's connection
 * with a fresh one. It then runs a table access query: a non-empty result is shown in a
 * permissions dialog and the connection is closed. Otherwise a SecurityManagerPanel takes the
 * connection, is added to the main frame and receives focus on a later event-queue turn.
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

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class SecurityManagerMenuAction extends AppAction {

	public SecurityManagerMenuAction() {
		super("DBATOOLS_SECURITY_MANAGER");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		SecurityManagerPanel panel = null;
        ScriptNode node = null;
		ServerProfile connInfo = null;
		boolean shiftFlag = false;
		Connection connection = null;
		ArrayList accessList = null;

		if (context.getSelectedTabIndex() == 0) {
			TreePanel pComponent = (TreePanel)context.getPanelView(0);
			ObjectTree tree = pComponent.view;
			node = tree.getSelectedNode();

			if (!(node instanceof DirConnectionNode)) {
				boolean done = false;
				while (node != null && !done) {
					if (node instanceof InfDatabaseNode) {
						// Database root node for Informix
						((InfDatabaseNode)node).toString();
					}
					else if (node instanceof MyDatabaseNode) {
						// Database root node for MySQL
						((MyDatabaseNode)node).toString();
					}
					else if  (node instanceof MSDatabaseNode) {
						// Database root node for SQL Server
						((MSDatabaseNode)node).toString();
					}
					else if (node instanceof SybaseDatabaseNode) {
						// Database root node for Sybase
						((SybaseDatabaseNode)node).toString();
					}
					else if (node instanceof SyAnyDatabaseNode) {
						// Database root node for SybaseAny
						((SyAnyDatabaseNode)node).toString();
					}
					else if (node instanceof GenCatalogNode) {
						// Catalog root node for generic database
						((GenCatalogNode)node).toString();
					}
					node = (ScriptNode)node.getParent();
					if (node != null && node instanceof DirConnectionNode) {
						done = true;
					}

				}

			}
		}

		// connInfo and connection are taken only when the dialog reports connected; otherwise
		// connInfo stays null and perform stops.
		ConnectionDialog connectionDialog = new ConnectionDialog(context);
		connectionDialog.show();
		if (connectionDialog.connected) {
			connInfo = connectionDialog.connInfo;
			connection = connectionDialog.connection;
		}
		if (connInfo == null) return;

		// A non-Oracle profile gets a warning, and its connection is closed before returning; a
		// failure to close is ignored.
		if (!connInfo.isOracle()) {
			// restrict not oracle connections
			OptionDialogs.showMessage(context, "The Security Manager only supports Oracle database connections.", "Connection Not Supported", JOptionPane.WARNING_MESSAGE);
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

       	 // Holding Ctrl and Alt together closes the dialog's connection and sets shiftFlag, so a
       	 // new connection is opened below and the panel is built with the flag.
       	 if (e != null) {
            int modifiers = e.getModifiers();
            if (  ( (modifiers & ActionEvent.CTRL_MASK)!=0) ) {
                    if (((modifiers & ActionEvent.ALT_MASK)!=0)) {
						shiftFlag=true;
						try { connection.close(); } catch (Exception closeEx) { }
						connection = null; // do not use cached connection
                    }
            }
        }

		// Reached with no connection after Ctrl+Alt or when the dialog supplied none; a failed
		// open shows the exception message and stops.
		if (connection == null) {
			// get a new connection
			try {
				connection = connInfo.openConnection();
			}catch (Exception ex) {
				OptionDialogs.showMessage(context, "Failed to connect to server. " + ex.getMessage(), "Connection Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}



		accessList = TableAccessChecker.runTableAccessQuery(connInfo, connection, SecurityManagerPanel.getDictionaryViews());

		// Any entries returned lead to the permissions dialog instead of the panel; the connection
		// is closed and perform ends.
		if (accessList != null && accessList.size() > 0) {
			TablePermissionsDialog permissionsDialog = new TablePermissionsDialog(context, "Security Manager", accessList);
			permissionsDialog.show();
			try { connection.close(); } catch (Exception closeEx) { }
			return;
		}

		if (connection == null) {
			panel = new SecurityManagerPanel(connInfo);
		}
		else {
			// shiftFlag selects the constructor that also takes the flag; otherwise the
			// two-argument form is used.
			panel = (shiftFlag) ? new SecurityManagerPanel(connInfo, connection, shiftFlag) : new SecurityManagerPanel(connInfo, connection);
		}
		// The panel uses the main frame's toolbar at index 1.
		panel.toolBars = new JToolBar[]{context.getToolBar(1)};

		panel.addKeyListener(new ShortcutKeyListener(this.context));
		context.addPanel(panel);
		final JComponent windowPanel = panel;

		// invokeLater defers the focus request until the current event finishes, after the panel
		// has been added.
		SwingUtilities.invokeLater(new Runnable() {
		 	 public final void run() {
				windowPanel.requestFocus();
			 }
		});
	}


}
