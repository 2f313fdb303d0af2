/*
 * Builds the redo log rename script through the base action's perform, then shows it in a query
 * window when a script exists and a window can be opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class

ScriptRedologRenameAction extends ScriptLogFileAction
{
    public

    ScriptRedologRenameAction()
    {
        super("SCRIPT_REDOLOG_RENAME");
    }

    public final void
    perform(MainFrame wnd, ActionEvent e)
    {
        super.perform(wnd, e);
        ScriptWindow sw;

        // script is null when the base action built nothing, so the query window is not opened.
        if ( (script != null) &&
             (sw = EditorLookup.openQueryWindow(wnd, context, false)) != null )
        {
            sw.setScript(script);
        }
    }

}
