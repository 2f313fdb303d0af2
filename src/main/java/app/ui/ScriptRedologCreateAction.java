/*
 * Runs the base action to build script. Only when that leaves a non-null script does it open a
 * query window through EditorLookup with flag true and load the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptRedologCreateAction extends app.ui.RedoLogCreateScriptActionBase {
    public ScriptRedologCreateAction() {
        super("SCRIPT_REDOLOG_CREATE_NEWWIN");
    }

    @Override
    public final void perform(app.ui.MainFrame context, ActionEvent event) {
        super.perform(context, event);
        if (script != null) {
            app.ui.ScriptWindow scriptWindow = app.ui.EditorLookup.openQueryWindow(context, this.context, true);
            if (scriptWindow != null) {
                scriptWindow.setScript(script);
            }
        }
    }
}
