/*
 * Puts the statement built by the base action into a query window opened for its context with true
 * as the third argument; stops early when scriptText is null or no window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class UpdateNewWindowAction extends ScriptStatementAction {
    public UpdateNewWindowAction() {
        super("SCRIPT_UPDATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        super.perform(mainWin, evt);
        if (scriptText == null)
            return;

        ScriptWindow msgWin = EditorLookup.openQueryWindow(mainWin, context, true);
        if (msgWin == null)
            return;

        // add the statement to the window
        msgWin.setScript(scriptText);
    }
}
