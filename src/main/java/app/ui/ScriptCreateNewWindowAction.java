/*
 * Runs the inherited role script builder and, if it produced scriptText, opens a query window for
 * the context with true as the third argument and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptCreateNewWindowAction extends RoleCreateScriptActionBase {
    public ScriptCreateNewWindowAction() {
        super("SCRIPT_ROLE_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        if (super.scriptText != null) {
            ScriptWindow wnd;
            if ((wnd = EditorLookup.openQueryWindow(window, super.context, true)) != null) {
                wnd.setScript(super.scriptText);
            }
        }

    }
}
