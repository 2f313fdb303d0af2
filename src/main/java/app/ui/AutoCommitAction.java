/*
 * Toggles auto-commit on the active panel when it is a script window; with no active panel or any
 * other kind of panel the action does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AutoCommitAction extends AppAction {
	public AutoCommitAction() {
		super("AUTOCOMMIT");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		PanelView panelView;
		if ((panelView = mainWindow.getActivePanel()) != null
				&& panelView instanceof ScriptWindow) {
			ScriptWindow scriptWindow;
			(scriptWindow = (ScriptWindow) mainWindow.getActivePanel())
					.toggleAutoCommit();
		}
	}
}
