/*
 * Puts the script left by the inherited perform into a newly opened query window, returning early
 * when there is no script or no window could be opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropScriptNewWindowAction extends RegeneratedScriptAction
{
    public DropScriptNewWindowAction()
    {
        super("SCRIPT_JOB_DROP_NEWWIN");
    }

    public final void perform(MainFrame context, ActionEvent e)
    {
        super.perform(context, e);
        
        if(script == null)
            return; 
        
        ScriptWindow window = EditorLookup.openQueryWindow(context, this.context, true);
        if(window == null)
            return;         
    
        window.setScript(script);           
    }
}
