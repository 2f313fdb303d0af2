/*
 * Runs the superclass action first, then reads the scriptText and context fields it leaves behind.
 * When there is text and a query window opens for that context, the text becomes that window's
 * script.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class UpdateStatementScriptAction
extends ScriptStatementAction {
    public UpdateStatementScriptAction() {
        super("SCRIPT_UPDATE");
    }

    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        super.perform(window, event);
        ScriptWindow scriptWindow;
        // A null window from the lookup means the script text is not shown anywhere.
        if(this.scriptText != null && (scriptWindow = EditorLookup.openQueryWindow(window, this.context, false)) != null) {
            scriptWindow.setScript(this.scriptText);
        }
    }
}
