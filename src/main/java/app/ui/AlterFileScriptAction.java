/*
 * Runs the base alert-script action, then offers its scriptText for saving to a file through
 * EditorLookup with the application settings, and stores those settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class AlterFileScriptAction extends AlertScriptAction
{    
    public AlterFileScriptAction() {
        super("SCRIPT_ALERT_ALTER_FILEAS");
    }
    
    @Override
    public void perform(MainFrame frame, ActionEvent e) {        
        super.perform(frame, e);
        Properties appSettings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(frame, scriptText, appSettings, "document.scripts");
		AppConfig.setSettings(appSettings);
    }



    
}
