package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Drops the database user selected in the schema tree after the user confirms.
 */
public final class DropUserAction2 extends AppAction {

	public DropUserAction2() {
		super("SCHEMA_USER_DROP");
	}

	@Override
	public final void perform(ActionContext window, ActionEvent e) {
		ObjectSelection task = SelectionUtil.build(window);
		if (task == null) {
			return;
		}
		if (task.connection == null || task.connectionInfo == null) {
			return;
		}

		SchemaObject userDef = UserLister.findUser(task.connectionInfo, task.connection, task.database, task.schema, task.userName);
		if (userDef == null) {
			return;
		}
		// The details go into the drop script where the database keeps them.
		if (task.connectionInfo.isExtendedDb() || task.connectionInfo.isLegacyDb()) {
			userDef.children = UserFetcher.fetchUsers(task.connectionInfo, task.connection, task.database, task.userName);
		}

		// Only YES_OPTION goes on to the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the user " + task.userName + "?", "Drop User", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(task.connectionInfo);
		// "GO" separates the statements of the drop script.
		String sql = UserScriptGenerator.dropUserScript(task.connectionInfo, userDef, "GO", quote[0], quote[1]);

		// The tree node is removed only when the statements ran.
		if (!SqlBatchRunner.runStatements(window, task.connectionInfo, task.connection, true, sql)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
