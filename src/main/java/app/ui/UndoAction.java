/*
 * Sends Undo to the active panel when it is a script window, procedure editor or function editor,
 * and ignores any other panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class UndoAction extends AppAction {

	public UndoAction(){
		super("UNDO");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		PanelView panel;
		ScriptWindow scriptWnd;
		ProcedureEditor procEditor;
		FunctionEditor funcEditor;

		panel = window.getActivePanel();
		if (panel == null)
			return;

		// The first matching type wins, and each branch reads the active panel again before
		// casting it.
		if ( panel instanceof ScriptWindow){
			scriptWnd = (ScriptWindow) window.getActivePanel();
			scriptWnd.undo();
		}else
		if ( panel instanceof ProcedureEditor){
			procEditor = (ProcedureEditor) window.getActivePanel();
			procEditor.undo();
		}else
		if ( panel instanceof FunctionEditor){
			funcEditor = (FunctionEditor) window.getActivePanel();
			funcEditor.undo();
		}
	}

}
