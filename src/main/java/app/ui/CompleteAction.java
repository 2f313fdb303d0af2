/*
 * Runs auto-completion in an active script window under a wait cursor, or executes an active HTML
 * file panel; any other panel, or no active panel, is ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class CompleteAction extends AppAction {

	public CompleteAction() {
		super("COMPLETE");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		PanelView panelView;
		if ((panelView = mainWindow.getActivePanel()) != null) {
			if (panelView instanceof ScriptWindow) {
				ScriptWindow scriptWindow = (ScriptWindow) mainWindow.getActivePanel();
				
				/* Show the wait cursor while completing */
				mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				scriptWindow.autoComplete();
				
				/* Restore the default cursor */
				mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else if (panelView instanceof HtmlFilePanel) {
				panelView.execute();
			}
		}
	}
}
