/*
 * Builds the drop script through the inherited action, then hands it to saveScriptAs with the
 * current settings and the "document.scripts" key, and stores the settings object back so any
 * change made to it during the save is kept.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableDropScriptAction extends SqlScriptAction {
    public TableDropScriptAction() {super("SCRIPT_TABLE_DROP_FILEAS");}
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        super.perform(mainWindow, e);
        Properties sessionProps = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainWindow, script, sessionProps, "document.scripts");
        AppConfig.setSettings(sessionProps);
    }
}
