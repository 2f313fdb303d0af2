/*
 * Sends this action's name as an automation command to the active panel. A ScriptWindow gets
 * automate and a ProcedureEditor gets applyAutomationAction. Any other panel, or no active panel,
 * is ignored. A wait cursor is shown for the call and then reset to the default cursor.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class IntroInsertAction extends AppAction {
	public IntroInsertAction() {
		super("MENU_AUTOMATE_INTROINSERT");
	}

	@Override
	public void perform(final MainFrame mainWindow, final ActionEvent event) {
		final PanelView view = mainWindow.getActivePanel();
		if (view == null) {
			return;
		}
		if (view instanceof ScriptWindow) {
			final ScriptWindow scriptWindow = (ScriptWindow) mainWindow.getActivePanel();
			mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			scriptWindow.automate(this.name);
			mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else if (view instanceof ProcedureEditor) {
			final ProcedureEditor procEditor = (ProcedureEditor) mainWindow.getActivePanel();
			mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			procEditor.applyAutomationAction(this.name);
			mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
