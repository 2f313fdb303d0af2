package app.ui;

import java.awt.event.ActionEvent;

/**
 * The ProcedureExecuteScriptAction class implements the action to generate an EXECUTE statement
 * for a stored procedure.
 */
public final class ProcedureExecuteScriptAction extends ScriptProcedureAction {

    public ProcedureExecuteScriptAction() {
        super("SCRIPT_PROCEDURE_EXECUTE");
    }

    /**
     * Executes the action. This implementation copies the generated EXECUTE statement
     * text into a SQL editor for execution.
     * @param owner parent of action
     * @param e ActionEvent that caused the action
     */
    @Override
    public final void perform(MainFrame owner, ActionEvent e) {
        // script is read after super.perform fills it. If it is null, no editor window is opened.
        super.perform(owner, e);
        if (script != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(owner, context, false);
            // openQueryWindow may return null. The EXECUTE text is then dropped.
            if (window != null)
                window.setScript(script);
        }
    }

}
