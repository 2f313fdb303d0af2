package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDefaultCreateAction extends GrantScriptAction {
    public ScriptDefaultCreateAction() {
        super("SCRIPT_DEFAULT_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        // The create script opens in a new query window, and only when one was generated.
        if (this.generatedScript != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, true);
            if (scriptWindow != null)
                scriptWindow.setScript(this.generatedScript);
        }
    }
}
