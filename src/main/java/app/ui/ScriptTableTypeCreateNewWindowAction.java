package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTableTypeCreateNewWindowAction extends ExportScriptAction {
    public ScriptTableTypeCreateNewWindowAction() {
        super("SCRIPT_TABLETYPE_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        // The create script opens in a new query window, and only when one was generated.
        if (this.scriptText != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, true);
            if (scriptWindow != null)
                scriptWindow.setScript(this.scriptText);
        }
    }
}
