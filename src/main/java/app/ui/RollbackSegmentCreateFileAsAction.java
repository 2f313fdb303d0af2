/*
 * Saves the rollback segment create script to a file. The base perform runs before the save, and
 * the settings make a round trip around the shared save-as call.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Saves the generated rollback segment create script to a file.
 */

public final class RollbackSegmentCreateFileAsAction extends RollbackSegmentCreateScriptActionBase {
    public RollbackSegmentCreateFileAsAction() {
        super("SCRIPT_ROLLBACKSEGMENT_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame w, ActionEvent evt) {
        super.perform(w, evt);
        Properties props = AppConfig.getSettings();
        EditorLookup.saveScriptAs(w, script, props, "document.scripts");
        // Storing the settings again keeps whatever the save-as call changed in them.
        AppConfig.setSettings(props);
    }
}
