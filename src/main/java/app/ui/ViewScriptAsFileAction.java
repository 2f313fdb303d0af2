/*
 * Runs the base action's script generation, passes the resulting script and the loaded settings to
 * EditorLookup.saveScriptAs, then writes the same Properties object back through
 * AppConfig.setSettings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class ViewScriptAsFileAction extends ViewAlterScriptActionBase
{
    public ViewScriptAsFileAction()
    {
        super("SCRIPT_VIEW_ALTER_FILEAS");
    }
    
    @Override
    public final void perform(MainFrame parent, ActionEvent evt)
    {
        super.perform(parent, evt);
        
        Properties props = AppConfig.getSettings();
        
        // save the script to a file
        EditorLookup.saveScriptAs(parent, this.script, props, "document.scripts");
        
        // store the updated settings
        AppConfig.setSettings(props);        
    }
    
} // ViewScriptAsFileAction
