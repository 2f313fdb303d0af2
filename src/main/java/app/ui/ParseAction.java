/*
 * When the active panel is a ScriptWindow, asks it to parse its script, showing the wait cursor on
 * the frame while parse runs; other panels are ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ParseAction extends AppAction {

    public ParseAction() {
        super("PARSE");
    }

    @Override
    public final void perform(MainFrame ctxt, ActionEvent event) {
        PanelView panelView = ctxt.getActivePanel();
        if(panelView != null && panelView instanceof ScriptWindow) {
            ScriptWindow editor = (ScriptWindow)ctxt.getActivePanel();
            ctxt.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            editor.parse();
            ctxt.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

}
