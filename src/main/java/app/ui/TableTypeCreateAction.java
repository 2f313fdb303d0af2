/*
 * Builds a table-type create script through its base export action. When a script was produced, it
 * opens a query window for the action's context and puts the script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TableTypeCreateAction extends ExportScriptAction {
    public TableTypeCreateAction() {
        super("SCRIPT_TABLETYPE_CREATE");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        if (this.scriptText != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window, this.context, false);
            // If no window could be opened, the script is not shown.
            if (scriptWindow != null)
                scriptWindow.setScript(this.scriptText);
        }
    }
}
