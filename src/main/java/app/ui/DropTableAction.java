package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Drops the table selected in the tree after the user confirms.
 */
public final class DropTableAction extends AppAction {

	public DropTableAction() {
		super("SCHEMA_TABLE_DROP");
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
		Connection conn = os.connection;

		TableMetadata table = ColumnMetadataReader.readColumnsDetailed(connInfo, conn, os.catalogName, os.ownerName, os.objectName,
				false, true, true);
		if (table == null) {
			return;
		}

		// Only YES_OPTION goes on to the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the table " + os.ownerName + "." + os.objectName + "?", "Drop Table", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(connInfo);
		String script = SqlScriptBuilder.dropTable(connInfo, table, quote[0], quote[1], true);

		// The tree node is removed only when the statements ran.
		if (!SqlBatchRunner.runStatements(window, connInfo, conn, true, script)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
