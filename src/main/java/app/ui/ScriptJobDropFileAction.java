package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
    Generates drop script for the current job and saves it to a file.
*/
public final class ScriptJobDropFileAction extends RegeneratedScriptAction {

    public ScriptJobDropFileAction() {
        super("SCRIPT_JOB_DROP_FILEAS");
    }

    @Override
    public final void perform(MainFrame parentView, ActionEvent event) {
        // The superclass fills script first; the save below depends on it.
        super.perform(parentView, event);
        Properties properties = AppConfig.getSettings();
        EditorLookup.saveScriptAs(parentView, script, properties, "document.scripts");
        // Written back so anything the save step stored in the properties is kept.
        AppConfig.setSettings(properties);
    }
}
