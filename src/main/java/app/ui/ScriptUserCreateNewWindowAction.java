/*
 * Runs the superclass script generation, then puts the resulting script into a new query window;
 * no window opens when no script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptUserCreateNewWindowAction extends ScriptAlterAction
{
    public ScriptUserCreateNewWindowAction()
    {
        super("SCRIPT_USER_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        super.perform(mainWindow, actionEvent);
        if (script != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(mainWindow, context, true);
            // The window lookup can return null, in which case the generated script is not shown
            // anywhere.
            if (window != null) {
                window.setScript(script);
            }
        }
    }
}
