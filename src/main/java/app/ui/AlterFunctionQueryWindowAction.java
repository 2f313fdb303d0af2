/*
 * Runs the base action to build a function alter script, then loads it into a query window for the
 * current context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterFunctionQueryWindowAction extends FunctionAlterScriptActionBase {

    public AlterFunctionQueryWindowAction() {
        super("SCRIPT_FUNCTION_ALTER");
    }


    @Override
    public final void perform(MainFrame client, ActionEvent e) {
        super.perform(client, e);

        // script is inherited state read after the base perform; when it is null no window is
        // opened.
        if (script != null) {

            ScriptWindow queryWin = EditorLookup.openQueryWindow(client, this.context, false);

            if (queryWin != null) {
                queryWin.setScript(script);
            }
        }
    }
}
