/*
 * Opens the redo log page for the source and connection of the selected node. When the page
 * reports that it saved, it refreshes the selected tree node.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewRedoLogAction extends AppAction {
	public NewRedoLogAction() {
		super("MANAGE_REDOLOG_NEW");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		ObjectSelection nodeInfo;
		
		if ((nodeInfo = RedoLogNodeInfoFactory.getNodeInfo(window)) == null) {
			return;
		}
		
		// Without a connection or source the page cannot be built, so the action ends quietly.
		if (nodeInfo.connection == null || nodeInfo.source == null) {
			return;
		}
		
		final DialogBase dialogBase = new RedoLogPage(window, nodeInfo.source, nodeInfo.connection, null, 1);
		dialogBase.show();
		
		// saved is read once show returns. When it is false the tree is left as it is.
		if (dialogBase.saved) {
			final TreePanel treePanel = (TreePanel)window.getPanelView(0);
			TreeActions.refreshSelectedNode(treePanel);
		}
	}
}
