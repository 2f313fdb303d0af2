package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ExecuteParamAction extends AppAction {

    public ExecuteParamAction() {
        super("EXECUTEPARAM");
    }

    @Override
    public final void perform(ActionContext context, ActionEvent event) {
        PanelView panelView = context.getActivePanel();
        if(panelView != null && panelView instanceof ScriptWindow) {
            context.getActivePanel();
            // Cursor 3 is Cursor.WAIT_CURSOR and 0 Cursor.DEFAULT_CURSOR; only a ScriptWindow
            // panel gets here.
            context.setCursor(new Cursor(3));
            context.setCursor(new Cursor(0));
        }
    }

}
