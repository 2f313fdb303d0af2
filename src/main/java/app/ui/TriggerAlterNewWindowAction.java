/*
 * Runs the inherited update script generation. If it produced a script, it opens a new query
 * window on the same context and loads the script there.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TriggerAlterNewWindowAction
    extends ScriptUpdateAction
{
    public TriggerAlterNewWindowAction()
    {
        super("SCRIPT_TRIGGER_ALTER_NEWWIN");
    }

    public final void perform(MainFrame window, ActionEvent e)
    {
        super.perform(window, e);

        ScriptWindow newWin = null;

        if (script != null)
        {
            newWin = EditorLookup.openQueryWindow(window, context, true);

            if (newWin != null)
            {
                newWin.setScript(script);
            }
        }
    }
}
