/*
 * Builds the database device drop script through the base action's perform, then shows it in a
 * query window, passing true as the window lookup's third argument.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final
class DatabaseDeviceDropNewWindowAction extends DatabaseDeviceDropScriptActionBase
{
    public DatabaseDeviceDropNewWindowAction()
    {
        super("SCRIPT_DATABASEDEVICE_DROP_NEWWIN");
    }

    public final void
    perform(MainFrame wnd, ActionEvent e)
    {
        super.perform(wnd, e);
        ScriptWindow sw;

        // script is null when the base action could not build one, and then no window is opened.
        if ( (script != null)  &&
             (sw = EditorLookup.openQueryWindow(wnd, context, true)) != null )
        {
            sw.setScript(script);
        }
    }
}
