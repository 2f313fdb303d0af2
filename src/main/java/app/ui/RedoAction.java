/*
 * Sends redo to the active panel when it is a script window, a procedure editor or a function
 * editor. Any other panel, or no active panel, is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RedoAction extends AppAction {

    public RedoAction() {
        super("REDO");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
		PanelView panel = frame.getActivePanel();
        if (panel != null) {
            if (panel instanceof ScriptWindow) {
                // The active panel is fetched again before the cast; it is the same panel the
                // instanceof test just checked.
                ScriptWindow scriptWindow = (ScriptWindow) frame.getActivePanel();
                scriptWindow.redo();
            } else if (panel instanceof ProcedureEditor) {
                ProcedureEditor procedureView = (ProcedureEditor) frame.getActivePanel();
                procedureView.redo();
            } else if (panel instanceof FunctionEditor) {
                FunctionEditor functionView = (FunctionEditor) frame.getActivePanel();
                    functionView.redo();
            }
        }
    }

}
