package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the dialog for creating a new operator and refreshes the tree when it was saved.
 */
public final class ManageOperatorNewAction extends AppAction {

	public ManageOperatorNewAction() {
		super("MANAGE_OPERATOR_NEW");
	}

	public final void perform(MainFrame view, ActionEvent evt) {
		ObjectSelection selection = null;

		if ((selection = NodeInfoResolver.resolveNodeInfo(view)) == null)
			return;
		if (selection.connection == null || selection.session == null)
			return;

		OperatorDialog dialog = null;
		dialog = new OperatorDialog(view, selection.session, selection.connection, (AgentOperator) null, 1);
		dialog.show();
		if (dialog.saved)
			TreeActions.refreshSelectedNode((TreePanel) view.getPanelView(0));
	}
}
