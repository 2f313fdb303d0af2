package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Drops the database selected in the tree after the user confirms.
 */
public final class DropDatabaseAction extends AppAction {

	public DropDatabaseAction() {
		super("SCHEMA_DATABASE_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		ObjectSelection info = NodeInfoExtractor.buildNodeInfo(window);
		if (info == null) {
			return;
		}
		if (info.connection == null || info.source == null) {
			return;
		}

		ConnectionInfo db = DatabaseLister.findDatabase(info.source, info.connection, info.name);
		if (db == null) {
			return;
		}

		// Only YES_OPTION goes on to the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the database " + info.name + "?", "Drop Database", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(info.source);
		String script = DatabaseScriptBuilder.dropScript(db, quote[0], quote[1]);

		// The tree node is removed only when the statements ran. As in the create dialog, no
		// transaction wraps the script where the server refuses one (PostgreSQL).
		if (!SqlBatchRunner.runStatements(window, info.source, info.connection, !info.source.isCreate, script)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
