package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTablespaceDropAction extends ScriptFormatAction2 {
    public ScriptTablespaceDropAction() {
        super("SCRIPT_TABLESPACE_DROP");
    }

    @Override
    public final void perform(MainWindow window, ActionEvent e) {
        super.perform(window, e);
        if (this.formattedScript != null) {
            ScriptWindow sw = ScriptFiles.openQueryWindow(window, this.context, false);
            if (sw != null) {
                sw.showScript(this.formattedScript);
            }
        }
    }
}
