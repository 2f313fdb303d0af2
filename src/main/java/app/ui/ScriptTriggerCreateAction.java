/*
 * Runs the base trigger-script action and, when that leaves a non-null script, opens a query
 * window for the same context and loads the script into it; if no window comes back, the script is
 * dropped.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTriggerCreateAction extends TriggerCreateScriptActionBase {
    public ScriptTriggerCreateAction() {
        super("SCRIPT_TRIGGER_CREATE");
    }

    @Override
    public final void perform(final MainFrame mainWin, final ActionEvent evt) {
        super.perform(mainWin, evt);

        if (this.script != null) {
            final ScriptWindow win = EditorLookup.openQueryWindow(mainWin, this.context, false);
            if (win != null) {
                win.setScript(this.script);
            }
        }
    }
}
