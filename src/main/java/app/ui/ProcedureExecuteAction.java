/*
 * Runs the inherited procedure execute script generation and, when it produced a script, opens a
 * query window through EditorLookup with false as the flag and loads the script into it; nothing
 * opens while scriptText is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ProcedureExecuteAction extends ProcedureExecuteBindScriptActionBase
{

    public ProcedureExecuteAction()
    {
        super("SCRIPT_PROCEDURE_EXECUTE_BIND");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        super.perform(mainwindow, actionevent);
        if(scriptText != null)
        {
            ScriptWindow scriptwindow = EditorLookup.openQueryWindow(mainwindow, context, false);
            if(scriptwindow != null)
                scriptwindow.setScript(scriptText);
        }
    }
}
