/*
 * Runs the base drop-index script step, then saves the inherited script through EditorLookup under
 * the "document.scripts" settings key, loading the app settings first and storing them back
 * afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class IndexDropFileAsAction extends IndexDropScriptActionBase {
    public IndexDropFileAsAction() {
        super("SCRIPT_INDEX_DROP_FILEAS");
    }

    @Override
    public final void perform(MainFrame actionContext, ActionEvent e) {
        super.perform(actionContext, e);

        Properties settings = AppConfig.getSettings();

        EditorLookup.saveScriptAs(actionContext, script, settings, "document.scripts");

        // Writing the settings back keeps any change the save made to them.
        AppConfig.setSettings(settings);
    }
}
