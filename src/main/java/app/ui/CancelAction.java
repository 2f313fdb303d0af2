/*
 * Cancels the work of the active panel when it is a script window; a procedure editor or any other
 * panel type gets no cancel call, and without an active panel nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Support Cancel action.
 */
public final class CancelAction extends AppAction {
    public CancelAction() {
		super("CANCEL");
	} 
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        PanelView editor;
    	if ((editor = window.getActivePanel()) == null) {
    		return;
    	}
    	// The panel is fetched again from the window for the cast, so it must still be the same
    	// panel that was tested.
    	if (editor instanceof ScriptWindow) {
    		ScriptWindow view;
    		view = (ScriptWindow)window.getActivePanel();
    		view.cancel();
    	} else if (editor instanceof ProcedureEditor) {
    		ProcedureEditor view;
    		view = (ProcedureEditor)window.getActivePanel();
    	}
	}

}
