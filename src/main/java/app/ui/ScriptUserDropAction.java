package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptUserDropAction extends ScriptTableAction {
    public ScriptUserDropAction() {
        super("SCRIPT_USER_DROP");
    }

    @Override
    public final void perform(MainWindow window, ActionEvent e) {
        super.perform(window, e);
        if (this.script != null) {
            ScriptWindow sw = ScriptFiles.openQueryWindow(window, this.context, false);
            if (sw != null) {
                sw.showScript(this.script);
            }
        }
    }
}
