/*
 * Calls convertToLowerCase on the active panel when it is a ScriptWindow or a ProcedureEditor; any
 * other panel, or none, is left as it is.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ToLowerCaseAction extends AppAction {
	
	public ToLowerCaseAction() {
		super("TOLOWER");
	}
	
	
	@Override
	public final void perform(MainFrame app, ActionEvent e) {
		
		PanelView doc;
		
		doc = app.getActivePanel();
		
		if (doc != null) {
			if (doc instanceof ScriptWindow) {
				ScriptWindow script_doc = (ScriptWindow)app.getActivePanel();
				script_doc.convertToLowerCase();	
			}
			else if (doc instanceof ProcedureEditor) {
				ProcedureEditor proc_doc = (ProcedureEditor)app.getActivePanel();
				proc_doc.convertToLowerCase();
			}
		}
	}
}
