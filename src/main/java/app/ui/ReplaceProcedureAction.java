/*
 * Runs the inherited script export and, when that leaves a non-null script, opens a query window
 * through EditorLookup and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceProcedureAction extends ScriptExportAction {
    public ReplaceProcedureAction() {
        super("SCRIPT_PROCEDURE_REPLACE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent ae) {
        super.perform(mainWindow, ae);
        if (script != null) {
            ScriptWindow scriptWindow;
            if ((scriptWindow = EditorLookup.openQueryWindow(mainWindow, context, true)) != null) {
                scriptWindow.setScript(script);
            }
        }
    }
}
