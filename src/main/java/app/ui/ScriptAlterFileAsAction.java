/*
 * Generates a script through its base action, then passes that script, the application settings
 * and the "document.scripts" key to EditorLookup.saveScriptAs, and afterwards writes the settings
 * back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptAlterFileAsAction extends ScriptGenerationAction {
    public ScriptAlterFileAsAction() {
        super("SCRIPT_OPERATOR_ALTER_FILEAS");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, this.generatedScript, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
