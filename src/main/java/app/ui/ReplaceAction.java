/*
 * Runs the superclass export for SCRIPT_PROCEDURE_REPLACE and, if that produced a script, loads it
 * into a query window opened for the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceAction extends ScriptExportAction {
    public ReplaceAction() {
        super("SCRIPT_PROCEDURE_REPLACE");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent actionEvent) {
        super.perform(window, actionEvent);
        ScriptWindow scriptWindow;
        if (this.script != null && (scriptWindow = EditorLookup.openQueryWindow(window, this.context, false)) != null) {
            scriptWindow.setScript(this.script);
        }

    }
}
