/*
 * Runs the base constraint-create script action, then passes the inherited script to
 * EditorLookup.saveScriptAs with settings under "document.scripts", writing the settings back
 * afterward.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptConstraintCreateAction extends ConstraintCreateScriptActionBase {

    public ScriptConstraintCreateAction() {
        super("SCRIPT_CONSTRAINT_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        super.perform(window, e);
        Properties props = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, script, props, "document.scripts");
        AppConfig.setSettings(props);
    }
}
