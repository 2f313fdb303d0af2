/*
 * Runs the base tablespace-alter script action, then lets the user save the generated script to a
 * file and stores the settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTablespaceAlterFileAsAction 
extends TablespaceAlterScriptActionBase
{
    /**
     * Constructor
     */
    public ScriptTablespaceAlterFileAsAction() {
        super("SCRIPT_TABLESPACE_ALTER_FILEAS");
    }
    
    @Override
    public final void perform(MainFrame ctx, ActionEvent event) {
        // The base action runs first, and only after it returns is generatedScript read and saved.
        super.perform(ctx, event);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(ctx, this.generatedScript, settings, "document.scripts");
        // The same Properties object given to saveScriptAs is stored back here, so any change the
        // save made to it is kept.
        AppConfig.setSettings(settings);
    }
}
