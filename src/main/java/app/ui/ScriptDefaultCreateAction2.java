package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDefaultCreateAction2 extends GrantScriptAction {
    public ScriptDefaultCreateAction2() {
        super("SCRIPT_DEFAULT_CREATE");
    }

    @Override
    public final void perform(ActionContext window, ActionEvent event) {
        super.perform(window, event);
        if (this.generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, false);
            if (scriptWindow != null)
                scriptWindow.setScript(this.generatedScript);
        }
    }
}
