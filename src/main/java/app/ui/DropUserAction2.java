package app.ui;

import java.awt.event.ActionEvent;

/**
 * Drops the database user selected in the schema tree after the user confirms.
 */
public final class DropUserAction2 extends AppAction {

	public DropUserAction2() {
		super("SCHEMA_USER_DROP");
	}

	@Override
	public final void perform(ActionContext window, ActionEvent e) {
		ObjectSelection task = TableInfoFactory.build(window);
		if (task == null) {
			return;
		}
		if (task.connection == null || task.connInfo == null) {
			return;
		}

		TableDef userDef = TableDefLoader.load(task.connInfo, task.connection, task.catalog, task.schema, task.objectName);
		if (userDef == null) {
			return;
		}
		// The details go into the drop script where the database keeps them.
		if (task.connInfo.isExtendedDb() || task.connInfo.isLegacyDb()) {
			userDef.details = TableDetailLoader.load(task.connInfo, task.connection, task.catalog, task.objectName);
		}

		// Only answer 0 goes on to the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the user " + task.objectName + "?", "Drop User", 0, 3);
		if (choice != 0) {
			return;
		}

		String[] quote = SqlTextParser.quoteMarkers(task.connInfo);
		// "GO" separates the statements of the drop script.
		String sql = ScriptGenerator.generateTableScript(task.connInfo, userDef, "GO", quote[0], quote[1]);

		// The tree node is removed only when the statements ran.
		if (!SqlBatchRunner.runStatements(window, task.connInfo, task.connection, true, sql)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
