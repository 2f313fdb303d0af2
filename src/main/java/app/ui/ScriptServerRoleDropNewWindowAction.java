/*
 * After the parent action builds generatedScript, opens a query window for the action's context
 * and loads the script into it. Nothing happens if no script was produced or no window opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptServerRoleDropNewWindowAction extends ServerRoleDropScriptActionBase
{

    public ScriptServerRoleDropNewWindowAction()
    {
        super("SCRIPT_SERVERROLE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        super.perform(mainwindow, actionevent);
        if(generatedScript != null)
        {
            ScriptWindow scriptwindow = EditorLookup.openQueryWindow(mainwindow, context, true);
            if(scriptwindow != null)
                scriptwindow.setScript(generatedScript);
        }
    }
}
