package app.ui;

import java.awt.event.ActionEvent;

/**
 * Puts the create script of the selected redo log group into the active query window, or a new
 * one when none is active.
 */
public final class RedoLogGroupCreateAction extends LogFileScriptAction {
    public RedoLogGroupCreateAction() {
        super("SCRIPT_REDOLOGGROUP_CREATE");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent evt) {
        super.perform(mainWindow, evt);
        // Nothing opens when no script was generated or no query window is returned.
        if (generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, context, false);
            if (scriptWindow != null)
                scriptWindow.setScript(generatedScript);
        }
    }
}
