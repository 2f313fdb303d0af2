package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens the create script of the selected redo log group in a new query window.
 */
public final class RedoLogGroupCreateNewWindowAction extends LogFileScriptAction {
    public RedoLogGroupCreateNewWindowAction() {
        super("SCRIPT_REDOLOGGROUP_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent evt) {
        super.perform(mainWindow, evt);
        // Nothing opens when no script was generated or no query window is returned.
        if (generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, context, true);
            if (scriptWindow != null)
                scriptWindow.setScript(generatedScript);
        }
    }
}
