/*
 * Closes the application's windows through the main frame when the exit action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ExitAction extends AppAction {
    
    public ExitAction() {
        super("EXIT");
    }

    @Override
    public final void perform(MainFrame mw, ActionEvent ae) {
        mw.tryCloseAll();
    }

}
