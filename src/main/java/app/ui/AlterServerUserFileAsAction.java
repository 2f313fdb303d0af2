package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Action which generates the alter script for the selected server user and saves it to a file.
 */
public final class AlterServerUserFileAsAction extends ServerUserAlterScriptActionBase {
    public AlterServerUserFileAsAction() {
        super("SCRIPT_SERVERUSER_ALTER_FILEAS");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        super.perform(window, e);
        // Nothing is saved when the superclass produced no script.
        if (script == null)
            return;
        Properties p = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, script, p, "document.scripts");
        AppConfig.setSettings(p);
    }
}
