package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptSchemaCreateAction extends ScriptHeaderAction {
    public ScriptSchemaCreateAction() {
        super("SCRIPT_SCHEMA_CREATE_NEWWIN");
    }

    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ScriptWindow window;
        super.perform(mainWindow, actionEvent);
        // The create script opens in a new query window; nothing opens when no script was made.
        if (this.script != null && (window = EditorLookup.openQueryWindow(mainWindow, context, true)) != null) {
            window.setScript(script);
        }
    }
}
