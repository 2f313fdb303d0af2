/*
 * Shows the script built by the base action in a query window opened for its context, and does
 * nothing if no script was built or no window opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TableAlterAction extends TableAlterScriptActionBase {
    public TableAlterAction() {
        super("SCRIPT_TABLE_ALTER");
    }

    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        super.perform(mainWin, evt);
        if (script == null)
            return;

        ScriptWindow msgWin = EditorLookup.openQueryWindow(mainWin, context, false);
        if (msgWin == null)
            return;

        msgWin.setScript(script);
    }
}
