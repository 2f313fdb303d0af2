/*
 * Runs the inherited script generation, then opens a new query window on the same context with the
 * script loaded. A null script, or a window that fails to open, leaves nothing shown.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ServerRoleCreateNewWindowAction
    extends CreateObjectScriptAction
{
    public ServerRoleCreateNewWindowAction()
    {
        super("SCRIPT_SERVERROLE_CREATE_NEWWIN");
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
