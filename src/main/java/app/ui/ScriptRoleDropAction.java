/*
 * Runs the inherited role-drop scripting. When that yields a script and a query window can be
 * opened, the script is loaded into the window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptRoleDropAction extends RoleDropScriptActionBase {
    public ScriptRoleDropAction() {
        super("SCRIPT_ROLE_DROP");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        super.perform(context, event);
        ScriptWindow window;
        if (super.script != null && (window = EditorLookup.openQueryWindow(context, super.context, false)) != null)
            window.setScript(super.script);
    }
}
