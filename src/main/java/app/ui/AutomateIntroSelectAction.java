/*
 * Runs the automate step on the active panel when that panel is a script window or a procedure
 * editor, passing this action's inherited name. Any other panel, or no active panel, makes the
 * action do nothing.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class AutomateIntroSelectAction extends AppAction {

    public AutomateIntroSelectAction() {
        super("MENU_AUTOMATE_INTROSELECT");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {

        PanelView panel = frame.getActivePanel();
        if (panel == null) {
            return;
        }
        if (panel instanceof ScriptWindow) {
            ScriptWindow scriptExplorer = (ScriptWindow) frame.getActivePanel();
            // The wait cursor is set before the call and reset after it, both on the calling
            // thread, so it shows for as long as automate takes.
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            scriptExplorer.automate(name);
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else if (panel instanceof ProcedureEditor) {
            ProcedureEditor procedureExplorer = (ProcedureEditor) frame.getActivePanel();
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            procedureExplorer.automate(name);
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else {
            return;
        }

    }

}
