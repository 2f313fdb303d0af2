package app.ui;

import java.awt.event.ActionEvent;

/**
 * The RedoLogCreateScriptAction class implements the action to generate
 * a redo log creation script.
 */
public final class RedoLogCreateScriptAction extends RedoLogCreateScriptActionBase {

    public RedoLogCreateScriptAction() {
        super("SCRIPT_REDOLOG_CREATE");
    }

    /**
     * Executes the action. This implementation copies the generated
     * script into a SQL window.
     * @param owner parent of action
     * @param e ActionEvent that caused the action
     */
    @Override
    public final void perform(MainFrame owner, ActionEvent e) {
        // super.perform fills script. A null script means nothing was generated, and no window is
        // opened.
        super.perform(owner, e);
        if (script != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(owner, context, false);
            // openQueryWindow may return null. The script is then not shown anywhere.
            if (window != null)
                window.setScript(script);
        }
    }

}
