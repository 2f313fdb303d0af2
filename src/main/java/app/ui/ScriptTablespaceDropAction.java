/*
 * Shows the formatted tablespace drop script from the base perform in a query window. Nothing is
 * shown when formattedScript is still null or no window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTablespaceDropAction extends TablespaceDropScriptActionBase {
    public ScriptTablespaceDropAction() {
        super("SCRIPT_TABLESPACE_DROP");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        super.perform(window, e);
        if (this.formattedScript != null) {
            ScriptWindow sw = EditorLookup.openQueryWindow(window, this.context, false);
            if (sw != null) {
                sw.setScript(this.formattedScript);
            }
        }
    }
}
