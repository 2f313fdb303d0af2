package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Action which generates the script for creating the selected server user and saves it to a file
 */
public final class ScriptServerUserCreateFileAsAction extends ServerUserCreateScriptActionBase {
    public ScriptServerUserCreateFileAsAction() {
		super("SCRIPT_SERVERUSER_CREATE_FILEAS");
	}
    /**
     * Generates the script, then lets the user save it to a file.
     */
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
		// super.perform must run first to produce generatedScript. Settings are written back so
		// anything the save dialog stores in p is kept.
		super.perform(window, e);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, generatedScript, p, "document.scripts");
		AppConfig.setSettings(p);
	}
}
