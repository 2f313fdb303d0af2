/*
 * Builds the backup drop script through the base action's perform, then shows it in a query
 * window, provided a script was produced and a window opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final
class BackupDropScriptAction extends BackupDropScriptActionBase
{
    public BackupDropScriptAction()
    {
        super("SCRIPT_BACKUP_DROP");

    }

    public final void
    perform(MainFrame wnd, ActionEvent e)
    {
        super.perform(wnd, e);
        ScriptWindow sw;

        // scriptText stays null when the base action built nothing, so no window is opened in that
        // case.
        if ( (scriptText != null)  &&
             (sw = EditorLookup.openQueryWindow(wnd, context, false)) != null )
        {
            sw.setScript(scriptText);
        }
    }



}
