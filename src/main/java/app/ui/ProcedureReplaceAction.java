/*
 * Saves the script from the inherited perform to a file. The settings are passed to the save step
 * and stored afterwards, so any changes it makes are kept.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ProcedureReplaceAction extends ScriptExportAction 
{
    public ProcedureReplaceAction()
    {
    	super("SCRIPT_PROCEDURE_REPLACE_FILEAS");
    }

    public final void perform(MainFrame context, ActionEvent e)
    {
        super.perform(context, e);
        
        Properties p = AppConfig.getSettings();                
        EditorLookup.saveScriptAs(context, script, p, "document.scripts"); 
        AppConfig.setSettings(p);          
    }
}
