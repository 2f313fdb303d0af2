/*
 * Generates the procedure execute script through the base class. When one was produced, it opens a
 * query window with true as the last argument and loads the script into it; otherwise it stops.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptExecuteProcedureNewWinAction extends ScriptProcedureAction
{
    public ScriptExecuteProcedureNewWinAction()
    {
        super("SCRIPT_PROCEDURE_EXECUTE_NEWWIN");
    }
    
    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);        
        if(script == null)
            return;        
           
        ScriptWindow scriptWindow = null;
        if ((scriptWindow = EditorLookup.openQueryWindow(window, context, true)) != null)
        {
            scriptWindow.setScript(script);
        } 
    }   
}
