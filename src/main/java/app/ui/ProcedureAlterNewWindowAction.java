/*
 * Runs the inherited script generation, then opens a new query window on the same context and
 * places the generated script in it. Nothing opens when no script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ProcedureAlterNewWindowAction
    extends ProcedureAlterScriptActionBase
{
    public ProcedureAlterNewWindowAction()
    {
        super("SCRIPT_PROCEDURE_ALTER_NEWWIN");
    }

    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);

        ScriptWindow newWin = null;

        if (generatedScript != null)
        {
            newWin = EditorLookup.openQueryWindow(window, context, true);

            // openQueryWindow may return null, in which case the script is simply not shown.
            if (newWin != null)
            {
                newWin.setScript(generatedScript);
            }
        }
    }
}
