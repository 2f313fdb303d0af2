/*
 * Action registered under the SHOW_SERVER_TRACE key, handed to AppAction on construction.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ShowServerTraceAction extends AppAction {
    public ShowServerTraceAction() {
        super("SHOW_SERVER_TRACE");
    }

    @Override
    public final void perform(MainFrame actionContext, ActionEvent e) {}
}
