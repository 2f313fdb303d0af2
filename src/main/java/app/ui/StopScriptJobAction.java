/*
 * After the superclass's perform, puts generatedScript into the query window EditorLookup returns
 * for context; a null script or a null window does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class StopScriptJobAction extends RuleScriptAction {
    public StopScriptJobAction() {
        super("SCRIPT_JOB_STOP");
    }

    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ScriptWindow window;
        super.perform(mainWindow, actionEvent);
        if (generatedScript != null && (window = EditorLookup.openQueryWindow(mainWindow, context, false)) != null) {
            window.setScript(generatedScript);
        }
    }
}
