/*
 * Runs the base drop-script step, then opens a query window for this.context and puts the
 * generated script in it; it does nothing when no script was generated or no window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptRedologGroupDropAction extends RedoLogGroupDropScriptActionBase {
    public ScriptRedologGroupDropAction() {
        super("SCRIPT_REDOLOGGROUP_DROP");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent evt) {
        super.perform(mainWindow, evt);
        if (this.generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, this.context, false);
            if (scriptWindow != null)
                scriptWindow.setScript(this.generatedScript);
        }
    }
}
