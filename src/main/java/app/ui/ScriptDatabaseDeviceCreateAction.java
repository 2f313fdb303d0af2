package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDatabaseDeviceCreateAction extends DatabaseDeviceCreateScriptActionBase {

    public ScriptDatabaseDeviceCreateAction() {
        super("SCRIPT_DATABASEDEVICE_CREATE");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
        // The superclass fills scriptText; null means nothing was generated, so no window opens.
        super.perform(frame, actionEvent);
        if (scriptText != null) {
            ScriptWindow queryView = EditorLookup.openQueryWindow(frame, context, false);
            if (queryView != null) {
                queryView.setScript(scriptText);
            }
        }
    }

}
