/*
 * Runs the inherited operator drop script generation and, when it produced a script, opens a query
 * window through EditorLookup with true as the flag and loads the script into it; nothing opens
 * while scriptText is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class OperatorDropNewWindowAction extends DeleteOperatorScriptAction
{

    public OperatorDropNewWindowAction()
    {
        super("SCRIPT_OPERATOR_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        super.perform(mainwindow, actionevent);
        if(scriptText != null)
        {
            ScriptWindow scriptwindow = EditorLookup.openQueryWindow(mainwindow, context, true);
            if(scriptwindow != null)
                scriptwindow.setScript(scriptText);
        }
    }
}
