/*
 * Menu action that runs the inherited script build and, when it produces a script, opens a query
 * window for the current context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateUserScriptAction extends ScriptAlterAction
{
    public CreateUserScriptAction()
    {
        super("SCRIPT_USER_CREATE");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        super.perform(mainWindow, actionEvent);

        if (script != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(mainWindow, context, false);
            if (window != null) {
                window.setScript(script);
            }
        }
    }

}
