/*
 * Runs the base action to produce scriptText, then loads it into a query window opened with true
 * for the action's context; if openQueryWindow returns no window, the script is not shown.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDatabaseDeviceCreateNewWindowAction extends DatabaseDeviceCreateScriptActionBase {

    public ScriptDatabaseDeviceCreateNewWindowAction() {
        super("SCRIPT_DATABASEDEVICE_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
        // The superclass fills scriptText; null means nothing was generated, so no window opens.
        super.perform(frame, actionEvent);
        if (scriptText != null) {
            ScriptWindow queryView = EditorLookup.openQueryWindow(frame, context, true);
            // openQueryWindow can return null, and then setScript is skipped.
            if (queryView != null) {
                queryView.setScript(scriptText);
            }
        }
    }

}
