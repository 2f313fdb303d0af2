/*
 * Selects all text in the active panel when it is a script window, procedure editor or function
 * editor, tested in that order. Any other panel type, or no active panel, is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SelectAllAction extends AppAction {
	public SelectAllAction() {
		super("SELECTALL");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		PanelView panelView;
		if ((panelView = mainWindow.getActivePanel()) != null) {
			if (panelView instanceof ScriptWindow) {
				ScriptWindow scriptWindow;
				(scriptWindow = (ScriptWindow) mainWindow.getActivePanel()).selectAll();
			} else if (panelView instanceof ProcedureEditor) {
				ProcedureEditor procedureEditor;
				(procedureEditor = (ProcedureEditor) mainWindow.getActivePanel()).selectAll();
			} else if (panelView instanceof FunctionEditor) {
				FunctionEditor functionEditor;
				(functionEditor = (FunctionEditor) mainWindow.getActivePanel()).selectAll();
			}
		}
	}
}
