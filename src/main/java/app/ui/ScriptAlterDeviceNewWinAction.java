/*
 * Generates the device alter script through the base class. When one was produced, it opens a
 * query window with true as the last argument and loads the script into it. A null script, or no
 * window returned, means nothing more is done.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptAlterDeviceNewWinAction extends DeviceScriptAction
{
    public ScriptAlterDeviceNewWinAction()
    {
        super("SCRIPT_DATABASEDEVICE_ALTER_NEWWIN");
    }
    
    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);        
        if(scriptText == null)
            return;        
           
        ScriptWindow scriptWindow = null;
        if ((scriptWindow = EditorLookup.openQueryWindow(window, context, true)) != null)
        {
            scriptWindow.setScript(scriptText);
        } 
    }   
}
