/*
 * Saves the content of the active panel through its saveAs method when the panel is a
 * ScriptWindow, FunctionEditor or ProcedureEditor. Each call receives the application settings and
 * the "document.dialog" key, and the settings are stored back afterward. Any other panel type, or
 * no active panel, does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class SaveQueryAction extends AppAction
{
	public SaveQueryAction()
	{
		super("SAVE_QUERY");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
	    PanelView active = client.getActivePanel();
	    Properties props;
	    
	    if ( active == null )
	    	return;

	    if ( active instanceof ScriptWindow )
	    {
	        ScriptWindow dbMgr = (ScriptWindow)client.getActivePanel();
	        
	        // Settings are fetched just before the save and written back just after it, so
	        // anything saveAs records in props is kept.
	        props = AppConfig.getSettings();
	        dbMgr.saveAs(props, "document.dialog");
	        AppConfig.setSettings(props);
	    }
	    else if ( active instanceof FunctionEditor )
	    {
	        FunctionEditor dbMgr = (FunctionEditor)client.getActivePanel();
	        
	        props = AppConfig.getSettings();
	        dbMgr.saveAs(props, "document.dialog");
	        AppConfig.setSettings(props);
	    }
	    else if ( active instanceof ProcedureEditor )
	    {
	        ProcedureEditor dbMgr = (ProcedureEditor)client.getActivePanel();
	        
	        props = AppConfig.getSettings();
	        dbMgr.saveAs(props, "document.dialog");
	        AppConfig.setSettings(props);
	    }
	    else
	        return;

	}
}
