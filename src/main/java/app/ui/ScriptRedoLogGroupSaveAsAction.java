/*
 * Lets the parent generate the redo log group script, then offers it in a Save As dialog. The
 * chosen directory is stored under document.scripts and the settings are saved back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptRedoLogGroupSaveAsAction extends LogFileScriptAction {

    public ScriptRedoLogGroupSaveAsAction() {
        super("SCRIPT_REDOLOGGROUP_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        super.perform(context, event);

        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(context, generatedScript, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }

}
