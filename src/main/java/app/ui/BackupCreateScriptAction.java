/*
 * Lets the base backup device action generate a script, then shows it in a query window opened for
 * the current context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BackupCreateScriptAction extends BackupDeviceScriptAction {

    public BackupCreateScriptAction() {
        super("SCRIPT_BACKUP_CREATE_NEWWIN");
    }


    @Override
    public final void perform(MainFrame client, ActionEvent e) {
        super.perform(client, e);

        // A null generatedScript after the base perform means nothing is shown.
        if (generatedScript != null) {

            ScriptWindow sqlWin = EditorLookup.openQueryWindow(client, context, true);

            if (sqlWin != null) {
                sqlWin.setScript(generatedScript);
            }
        }
    }
}
