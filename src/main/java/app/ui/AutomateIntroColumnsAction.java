package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class AutomateIntroColumnsAction
extends AppAction {
    public AutomateIntroColumnsAction() {
        super("MENU_AUTOMATE_INTROCOLUMNS");
    }

    @Override
    public final void perform(final ActionContext window, final ActionEvent event) {
        ScriptWindow scriptWindow;
        PanelView panel = window.getActivePanel();
        if(panel != null) {
            if((panel instanceof ScriptWindow)) {
                scriptWindow = (ScriptWindow)window.getActivePanel();
                // Cursor 3 is the AWT wait cursor and 0 the default. The wait cursor is only
                // visible while runAction blocks.
                window.setCursor(new Cursor(3));
                scriptWindow.automate(this.name);
                window.setCursor(new Cursor(0));
                return;
            }

            // Any panel other than a ScriptWindow or ProcedureEditor is ignored.
            if(!(panel instanceof ProcedureEditor)) {
                return;
            }

            window.getActivePanel();
            window.setCursor(new Cursor(3));
            window.setCursor(new Cursor(0));
        }
    }
}
