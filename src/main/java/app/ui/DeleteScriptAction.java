/*
 * Builds a delete script through ScriptCreateAction and places it in a query window, opened with
 * the same-window flag false.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class DeleteScriptAction extends ScriptCreateAction 
{
    public DeleteScriptAction()
    {
        super("SCRIPT_DELETE");
    }

    public final void perform(MainFrame client, ActionEvent e)
    {
        super.perform(client, e);
        
        ScriptWindow scriptWindow = null;
        
        // A null script means the base action produced nothing. In that case no window is
        // requested.
        if ( script != null )
        {
            scriptWindow = EditorLookup.openQueryWindow(client, context, false);

            if ( scriptWindow != null )
                scriptWindow.setScript(script);
        }
    }

}
