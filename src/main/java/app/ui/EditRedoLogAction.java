package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the redo log page for the selected group in alter mode.
 */
public final class EditRedoLogAction extends AppAction {

	public EditRedoLogAction() {
		super("MANAGE_REDOLOG_EDIT");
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

		// Mode 2 opens the page to alter the group.
		RedoLogPage page = new RedoLogPage(window, sel.source, sel.connection, group, 2);
		page.show();

		// The selected tree node is refreshed only when the page reports it saved.
		if (page.saved) {
			TreePanel treePanel = (TreePanel) window.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
