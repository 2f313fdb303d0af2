/*
 * Lets the superclass produce scriptText and, when one was produced, opens a query window for the
 * action's context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropDatatypeScriptAction extends ScriptTargetAction
{

    public DropDatatypeScriptAction()
    {
        super("SCRIPT_DATATYPE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e)
    {
        super.perform(mainWindow, e);
        if(scriptText != null)
        {
            ScriptWindow window = EditorLookup.openQueryWindow(mainWindow, context, true);
            if(window != null)
            {
                window.setScript(scriptText);
            }
        }
    }
}
