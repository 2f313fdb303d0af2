/*
 * Runs the automation named by this action on the active script window, showing a wait cursor
 * meanwhile.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class MorphSingleLineAction extends AppAction {
    public MorphSingleLineAction() {
        super("MENU_AUTOMATE_MORPHSINGLELINE");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent actionEvent) {
        PanelView panel;
        // Nothing happens when no panel is active or the active panel is not a ScriptWindow.
        if ((panel = window.getActivePanel()) != null && panel instanceof ScriptWindow) {
            ScriptWindow scriptWindow = (ScriptWindow)window.getActivePanel();
            // The automation runs on the calling thread.
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            scriptWindow.automate(this.name);
            window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

    }
}
