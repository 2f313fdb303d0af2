/*
 * Opens a new query window and fills it with the script prepared by the base class's perform. If
 * the base step leaves the script null, or no window opens, nothing further happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BackupToNewWindowAction extends BackupScriptActionBase
{
    public BackupToNewWindowAction()
    {
        super("SCRIPT_BACKUP_BACKUP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame frame,
                              ActionEvent e)
    {
        // The base call must run first because it sets this.script and this.context, which are
        // read below.
        super.perform(frame, e);
        ScriptWindow queryWindow = null;
        if (this.script != null)
        {
            queryWindow = EditorLookup.openQueryWindow(frame, this.context, true);
            if (queryWindow != null)
            {
                queryWindow.setScript(this.script);
            }
        }
    }
}
