package app.ui;

import java.awt.event.ActionEvent;

public final class NewServerUserAction extends AppAction {
	public NewServerUserAction() {
		super("MANAGE_SERVERUSER_NEW");
	}

	public final void perform(ActionContext context, ActionEvent e) {
		DialogBase dialog2 = null;
		ObjectSelection msaa = null;
		// Nothing happens unless the selection resolves to connection info.
		if ((msaa = ConnectionInfos.toConnectionInfo(context)) == null) return;

		if ((msaa.node != null) && (msaa.connection != null)) {
			// Checks run in priority order and the first matching capability picks the dialog, so
			// reordering changes which editor opens. When nothing matches, no dialog is shown.
			if (msaa.connection.hasLoginDialog()) {
				dialog2 = new LoginPropertiesDialog(context, msaa.connection, msaa.node, null, 1);
			}
			else if (msaa.connection.hasLoginProperties()) {
				dialog2 = new LoginProperties(context, msaa.connection, msaa.node, null, 1);
			}
			else if (msaa.connection.isOracle()) {
				dialog2 = new UserDialog3(context, msaa.connection, msaa.node, msaa.parent, null, 1);
			}
			else if (msaa.connection.hasUserEditor()) {
				dialog2 = new UserEditorDialog(context, msaa.connection, msaa.node, msaa.parent, null, 1);
			}
			else if (msaa.connection.userFlag) {
				dialog2 = new UserDialog(context, msaa.connection, msaa.node, msaa.parent, null, 1);
			}
			else if (msaa.connection.databaseFlag) {
				// This branch takes the parent from the connection rather than from the selection.
				dialog2 = new ServerLoginEditDialog(context, msaa.connection, msaa.node, msaa.connection.getParentNode(msaa.node), null, 1);
			}
			else if (msaa.connection.roleFlag) {
				dialog2 = new UserEditorDialog2(context, msaa.connection, msaa.node, msaa.parent, null, 1);
			}
			else if (msaa.connection.hasNoUserDialog()) {
				dialog2 = null;
			}
			
			if (dialog2 != null) {
				DialogBase dialog = dialog2;
				dialog.show();
				// Only a saved dialog refreshes the tree, starting from the first selected node.
				if (dialog.saved) {
					TreePanel nw = (TreePanel) context.getPanelView(0);
					TreeActions.refreshSelectedNode(nw);
				}
			}
		}
	} 

}
