/*
 * When the active panel is a ScriptWindow, sets the frame's wait cursor and then the default
 * cursor; when no panel is active or it is another kind, nothing changes.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ExecuteParamAction extends AppAction {

    public ExecuteParamAction() {
        super("EXECUTEPARAM");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        PanelView panelView = context.getActivePanel();
        if(panelView != null && panelView instanceof ScriptWindow) {
            context.getActivePanel();
            // Only a ScriptWindow panel gets here.
            context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            context.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

}
