package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Action to save a job create script to a file
 * 
 */
public final class JobFileScriptAction extends JobCreateScriptActionBase {

    /**
     * Constructor
     */
    public JobFileScriptAction() {
        super("SCRIPT_JOB_CREATE_FILEAS");
    }

    /**
     * Receive notification of an action
     * 
     * @param actionContext The context that this command was executed from
     * @param actionEvent the event
     */
    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent) {
        // Declarations
        Properties properties = null;

        // Call the parent to get the sql
        super.perform(actionContext, actionEvent);

        // Save the script to a file
        properties = AppConfig.getSettings();
        // This runs even if the parent left script null. Settings are reloaded before the save and
        // written back after it, so any change the save makes to them is kept.
        EditorLookup.saveScriptAs(actionContext, script, properties, "document.scripts");
        AppConfig.setSettings(properties);
    }
}
