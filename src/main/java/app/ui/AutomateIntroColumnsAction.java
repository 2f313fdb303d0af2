/*
 * Runs this action's named automation in the active panel. For a script window, the call runs
 * between a wait cursor and a default cursor. For a procedure editor, the cursor is only switched
 * to wait and straight back. Any other panel, or no active panel, returns without doing anything.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class AutomateIntroColumnsAction
extends AppAction {
    public AutomateIntroColumnsAction() {
        super("MENU_AUTOMATE_INTROCOLUMNS");
    }

    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        ScriptWindow scriptWindow;
        PanelView panel = window.getActivePanel();
        if(panel != null) {
            if((panel instanceof ScriptWindow)) {
                scriptWindow = (ScriptWindow)window.getActivePanel();
                // The wait cursor is only visible while runAction blocks.
                window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                scriptWindow.automate(this.name);
                // The cursor is restored only after automate returns normally. An exception from
                // automate leaves the wait cursor showing.
                window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            if(!(panel instanceof ProcedureEditor)) {
                return;
            }

            window.getActivePanel();
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
