package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action for creating a new nickname.
 */
public final class CreateNicknameAction extends AppAction {

	public CreateNicknameAction() {
		super("SCHEMA_NICKNAME_NEW");
	}

	public final void perform(MainFrame window, ActionEvent ev) {
		ObjectSelection info;
		
		info = SelectedObjectResolver.resolveSelectedNode(window);
		if (info == null) return;
		
		// The nickname dialog opens only when both the connection and its settings are present.
		if (info.connection != null && info.profile != null) {
			// launch the dialog to create a new nickname
			final SynonymDialog dialog = new SynonymDialog(window, info.profile, info.connection, info.profileName, info.schemaName, 1);
			dialog.show();
			// The tree is refreshed only after a save, so cancelling leaves it untouched.
			if (dialog.saved) {
				// refresh schema tree
				TreePanel panel = (TreePanel) window.getPanelView(0);
				TreeActions.refreshSelectedNode(panel);
			}
		}
	}
}
