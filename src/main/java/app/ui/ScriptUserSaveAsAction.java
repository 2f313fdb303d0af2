/*
 * Lets the parent build the user script, then saves it through a Save As dialog. The chosen
 * directory is remembered under document.scripts in the settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptUserSaveAsAction extends ScriptAlterAction {

    public ScriptUserSaveAsAction() {
        super("SCRIPT_USER_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame ctxt, ActionEvent event) {
        super.perform(ctxt, event);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(ctxt, script, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }

}
