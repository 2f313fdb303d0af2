package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Opens the rows of the selected table for editing, at most 1000 of them, in a window of their
 * own. The window gets a connection of its own, which it closes when it is done.
 */
public final class EditTableDataAction extends AppAction {

	/** The row limit shown as the editor's Max Results. */
	private static final int MAX_ROWS = 1000;

	public EditTableDataAction() {
		super("EDIT_TABLE_DATA");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		ObjectSelection os = TableNodeResolver.resolveTableNode(window);
		if (os == null) {
			return;
		}
		if (os.connection == null || os.connectionInfo == null) {
			return;
		}

		ServerProfile connInfo = os.connectionInfo;
		Connection editConnection = null;
		try {
			editConnection = connInfo.openConnection();
		} catch (Exception ex) {
			OptionDialogs.showMessage(window, "Failed to open a connection for editing. " + ex.getMessage(),
					"Edit Table Data", JOptionPane.ERROR_MESSAGE);
			return;
		}

		TableMetadata table = ColumnMetadataReader.readColumnsDetailed(connInfo, editConnection, os.catalogName, os.ownerName,
				os.objectName, false, true, true);
		if (table == null) {
			try {
				editConnection.close();
			} catch (Exception ex) {
			}
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(connInfo);
		String query = "SELECT * FROM " + ObjectNameInfo.buildQualifiedName(connInfo, true, quote[0], quote[1], os.ownerName, os.objectName);

		// Options > Transactions Required for Table Data Editor: off, each change is saved as it runs.
		boolean transactional = OptionSettings.getPropertyBool(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, true)
				&& DbUtil.canToggleAutoCommit(editConnection);
		EditorFrame editor = new EditorFrame(connInfo, editConnection, query, os.objectName, new QueryResultTableModel(), table, MAX_ROWS, transactional);
		// loadEditRows closes the connection itself when the query gives no single result set.
		if (editor.loadEditRows()) {
			editor.setVisible(true);
		}
	}
}
