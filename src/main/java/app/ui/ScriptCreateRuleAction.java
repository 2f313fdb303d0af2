/*
 * Generates the rule creation script through the base class. When one was produced, it opens a
 * query window with false as the last argument and loads the script into it; otherwise it stops.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptCreateRuleAction extends GenerateRuleScriptAction
{
    public ScriptCreateRuleAction()
    {
        super("SCRIPT_RULE_CREATE");
    }
    
    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);        
        if(script == null)
            return;   
           
        ScriptWindow scriptWindow = null;
        if ((scriptWindow = EditorLookup.openQueryWindow(window, context, false)) != null)
        {
            scriptWindow.setScript(script);
        } 
    }   
}
