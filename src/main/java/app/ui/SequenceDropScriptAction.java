/*
 * Shows the script built by the base action in a query window opened for its context with true as
 * the third argument, and stops if no script or window results.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SequenceDropScriptAction extends SequenceDropScriptActionBase {
    public SequenceDropScriptAction() {
        super("SCRIPT_SEQUENCE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        super.perform(mainWin, evt);
        if (script == null)
            return;

        ScriptWindow msgWin = EditorLookup.openQueryWindow(mainWin, context, true);
        if (msgWin == null)
            return;

        msgWin.setScript(script);
    }
}
