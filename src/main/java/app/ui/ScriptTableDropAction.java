/*
 * Shows the drop script built by the inherited perform in a new query window. Nothing is shown
 * when no script was built or no window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTableDropAction extends SqlScriptAction {
    public ScriptTableDropAction() {
        super("SCRIPT_TABLE_DROP");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        super.perform(window, e);
        if (this.script != null) {
            ScriptWindow sw = EditorLookup.openQueryWindow(window, this.context, false);
            if (sw != null) {
                sw.setScript(this.script);
            }
        }
    }
}
