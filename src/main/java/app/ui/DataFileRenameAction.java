/*
 * Lets the inherited perform build this.script, then, only when a script results, opens a query
 * window on the action's context and puts that script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DataFileRenameAction extends DataFileRenameScriptActionBase {
    public DataFileRenameAction() {
        super("SCRIPT_DATAFILE_RENAME");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        super.perform(mainWindow, actionEvent);
        if (this.script != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, this.context, false);
            if (scriptWindow != null)
                scriptWindow.setScript(this.script);
        }
    }
}
