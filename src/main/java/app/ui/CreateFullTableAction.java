/*
 * Runs the inherited script builder and, only when it produced a script and openQueryWindow
 * returns a window for the same context, puts that script into the window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateFullTableAction extends ScriptBuilderAction {

    public CreateFullTableAction() {super("SCRIPT_TABLE_CREATEFULL");}

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        super.perform(mainWindow, e);
        ScriptWindow window = null;
        if  (script != null &&
             (window = EditorLookup.openQueryWindow(mainWindow, super.context, false)) != null) window.setScript(script);
    }
}
