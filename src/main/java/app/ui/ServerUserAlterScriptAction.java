/*
 * Runs the base action's script generation, then, if it produced a script, opens a query window
 * and loads the script into it; a null script opens nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class ServerUserAlterScriptAction extends ServerUserAlterScriptActionBase
{
    public ServerUserAlterScriptAction()
    {
        super("SCRIPT_SERVERUSER_ALTER_NEWWIN");
    }
    
    @Override
    public final void perform(MainFrame parent, ActionEvent evt) 
    {
        super.perform(parent, evt);
        
        ScriptWindow w = null;
        
        if (this.script != null) {
            w = EditorLookup.openQueryWindow(parent, this.context, true);
            
            if (w != null) w.setScript(this.script);
        }
    }

} // ServerUserAlterScriptAction
