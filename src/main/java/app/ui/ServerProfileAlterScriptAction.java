/*
 * Lets the base action produce the server profile alter script, then shows it in a query window
 * opened for the current context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ServerProfileAlterScriptAction extends ScriptTextAction {

    public ServerProfileAlterScriptAction() {
        super("SCRIPT_SERVERPROFILE_ALTER_NEWWIN");
    }


    @Override
    public final void perform(MainFrame client, ActionEvent e) {
        super.perform(client, e);

        // A null scriptText after the base perform means nothing is shown.
        if (scriptText != null) {

            ScriptWindow sqlWin = EditorLookup.openQueryWindow(client, context, true);

            if (sqlWin != null) {
                sqlWin.setScript(scriptText);
            }
        }
    }
}
