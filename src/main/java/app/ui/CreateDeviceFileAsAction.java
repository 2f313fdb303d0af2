package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreateDeviceFileAsAction extends DatabaseDeviceCreateScriptActionBase {

    public CreateDeviceFileAsAction() {
        super("SCRIPT_DATABASEDEVICE_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
        // The superclass fills scriptText. It is then offered in a save-as dialog, and the
        // settings are written back.
        super.perform(frame, actionEvent);
        Properties props = AppConfig.getSettings();
        EditorLookup.saveScriptAs(frame, scriptText, props, "document.scripts");
        AppConfig.setSettings(props);
    }
}
