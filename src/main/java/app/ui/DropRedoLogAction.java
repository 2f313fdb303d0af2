package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Drops the redo log group selected in the tree after the user confirms.
 */
public final class DropRedoLogAction extends AppAction {

	public DropRedoLogAction() {
		super("MANAGE_REDOLOG_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		ObjectSelection sel = RedoLogNodeInfoFactory.getNodeInfo(window);
		if (sel == null) {
			return;
		}
		if (sel.connection == null || sel.source == null) {
			return;
		}

		RedoLogGroupInfo group = LogGroupLoader.loadLogGroup(sel.source, sel.connection, sel.groupNumber);
		if (group == null) {
			return;
		}

		// Only YES_OPTION runs the drop.
		int choice = OptionDialogs.showOptionDialog(window,
				"Are you sure you want to DROP the Redo Log Group # " + group.groupNumber + "?",
				"Drop Redo Log Group", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice != JOptionPane.YES_OPTION) {
			return;
		}

		String sql = LogFileSql.buildDropLogFileSql(sel.source, group);
		// The tree node is removed only when the statements ran.
		if (!SqlBatchRunner.runStatements(window, sel.source, sel.connection, true, sql)) {
			return;
		}

		TreePanel treePanel = (TreePanel) window.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}
}
