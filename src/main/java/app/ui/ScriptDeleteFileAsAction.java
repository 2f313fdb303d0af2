/*
 * Save-as action: runs the inherited script-creation step, then saves this.script through
 * EditorLookup under the "document.scripts" settings key and writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptDeleteFileAsAction extends ScriptCreateAction {
    public ScriptDeleteFileAsAction() {
        super("SCRIPT_DELETE_FILEAS");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent evt) {
        super.perform(mainWindow, evt);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainWindow, this.script, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
