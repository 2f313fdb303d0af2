package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Drops the database user selected in the schema tree after the user confirms.
 */
public final class SchemaUserDropAction extends AppAction {

	public SchemaUserDropAction() {
		super("SCHEMA_USER_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		ObjectSelection selection = SelectionUtil.build(window);
		if (selection == null) {
			return;
		}
		if (selection.connection == null || selection.connectionInfo == null) {
			return;
		}

		SchemaObject userDef = UserLister.findUser(selection.connectionInfo, selection.connection, selection.database, selection.schema, selection.userName);
		if (userDef == null) {
			return;
		}
		// The details go into the drop script where the database keeps them.
		if (selection.connectionInfo.isExtendedDb() || selection.connectionInfo.isLegacyDb()) {
			userDef.children = UserFetcher.fetchUsers(selection.connectionInfo, selection.connection, selection.database, selection.userName);
		}

		// Only YES_OPTION goes on to the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the user " + selection.userName + "?", "Drop User", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(selection.connectionInfo);
		// "GO" separates the statements of the drop script.
		String sql = UserScriptGenerator.dropUserScript(selection.connectionInfo, userDef, "GO", quote[0], quote[1]);

		// The tree node is removed only when the statements ran.
		if (!SqlBatchRunner.runStatements(window, selection.connectionInfo, selection.connection, true, sql)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
