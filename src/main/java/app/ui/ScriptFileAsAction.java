/*
 * Runs the inherited script action first, then saves its generatedScript through the save-as
 * helper under the "document.scripts" settings key and stores the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptFileAsAction extends ClusterAlterScriptAction {
    public ScriptFileAsAction() {
        super("SCRIPT_CLUSTER_ALTER_FILEAS");
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ev) {
        super.perform(mainWindow, ev);

        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainWindow, generatedScript, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
