/*
 * Save-as action for a cached script: the base perform runs first, then the inherited script is
 * saved through EditorLookup and the same Properties object is stored back after the save.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreateFileAsScriptAction extends CacheCreateScriptActionBase {

    public CreateFileAsScriptAction() {
        super("SCRIPT_CACHE_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        super.perform(mainWindow, e);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainWindow, script, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
