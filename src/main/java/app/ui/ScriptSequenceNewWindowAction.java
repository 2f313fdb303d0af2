/*
 * Generates the sequence script through the inherited perform. When the script is not null, it
 * opens a new query window bound to the same context and loads that text. A null window from
 * openQueryWindow is skipped.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptSequenceNewWindowAction extends SequenceCreateScriptActionBase
{
    public ScriptSequenceNewWindowAction()
    {
        super("SCRIPT_SEQUENCE_CREATE_NEWWIN");
    }


    @Override
    public final void perform(MainFrame window, ActionEvent evt)
    {
        super.perform(window, evt);
        ScriptWindow win = null;

        if (this.script != null)
        {
            win = EditorLookup.openQueryWindow(window, this.context, true);
            if (win != null)
            {
                win.setScript(this.script);
            }
        }
    }
}
