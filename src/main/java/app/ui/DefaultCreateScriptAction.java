/*
 * Runs the inherited perform, then puts any non-null generatedScript into a query window opened
 * for this action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DefaultCreateScriptAction extends GrantScriptAction {
    public DefaultCreateScriptAction() {
        super("SCRIPT_DEFAULT_CREATE");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        // A null script opens no window at all.
        if (this.generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, false);
            if (scriptWindow != null)
                scriptWindow.setScript(this.generatedScript);
        }
    }
}
