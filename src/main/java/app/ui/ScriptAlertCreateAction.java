/*
 * Runs the base class's alert script generation, then offers to save the resulting scriptText as a
 * file under the script documents settings key. Afterwards it writes the settings object back,
 * since the save step may have changed it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptAlertCreateAction extends AlertCreateScriptActionBase
{
    public ScriptAlertCreateAction()
    {
        super("SCRIPT_ALERT_CREATE_FILEAS");
    }
    
    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);        
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, scriptText, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }    
}
