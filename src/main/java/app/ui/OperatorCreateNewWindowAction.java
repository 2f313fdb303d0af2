/*
 * Runs the inherited operator script builder and, when a script came back, opens a query window
 * for the same context with true as the third flag and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class OperatorCreateNewWindowAction extends OperatorCreateScriptActionBase {
    public OperatorCreateNewWindowAction() {super("SCRIPT_OPERATOR_CREATE_NEWWIN");}
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        super.perform(mainWindow, e);
        // POST THE SCRIPT TO A QUERY WINDOW
        ScriptWindow window = null;
        if  (script != null &&
             (window = EditorLookup.openQueryWindow(mainWindow, super.context, true)) != null) {
            window.setScript(script);
        }
    }
}
