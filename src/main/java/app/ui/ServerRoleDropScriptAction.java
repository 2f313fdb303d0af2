package app.ui;

import java.awt.event.ActionEvent;

/**
 * The ServerRoleDropScriptAction class extends ServerRoleDropScriptActionBase,
 * generates a script that drops a server role and opens it in a query window.
 */
public final class ServerRoleDropScriptAction extends ServerRoleDropScriptActionBase {

    /**
     * Constructor.
     */
    public ServerRoleDropScriptAction() {
        super("SCRIPT_SERVERROLE_DROP");
    }

    /**
     * The inherited perform builds generatedScript, and a query window opens only when a script
     * was produced.
     */
    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        super.perform(mainWindow, e);
        if (generatedScript != null) {
            ScriptWindow scriptWnd = EditorLookup.openQueryWindow(mainWindow, context, false);
            // If no query window opens, the action ends without error and the script is dropped.
            if (scriptWnd == null) {
                return;
            }
            scriptWnd.setScript(this.generatedScript);
        }
    }
}
