/*
 * Runs the base action to build script. When that leaves a non-null script, it opens a query
 * window through EditorLookup with flag false and sets the script; a null window is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ServerUserDropScriptAction extends app.ui.ServerUserDropScriptActionBase {
    public ServerUserDropScriptAction() {
        super("SCRIPT_SERVERUSER_DROP");
    }

    @Override
    public final void perform(app.ui.MainFrame context, ActionEvent event) {
        super.perform(context, event);
        if (script != null) {
            app.ui.ScriptWindow scriptWindow = app.ui.EditorLookup.openQueryWindow(context, this.context, false);
            if (scriptWindow != null) {
                scriptWindow.setScript(script);
            }
        }
    }
}
