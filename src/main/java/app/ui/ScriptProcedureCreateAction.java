package app.ui;

import java.awt.event.ActionEvent;

// Generates a script to create an SQL procedure
public final class ScriptProcedureCreateAction extends ProcedureCreateScriptActionBase {
    public ScriptProcedureCreateAction() {
        super("SCRIPT_PROCEDURE_CREATE_NEWWIN");
    }

    /**
     * Nothing opens when no script was generated or no query window is returned.
     */
    @Override
    public final void perform(final MainFrame owner, final ActionEvent ae) {
        // Generate the script
        super.perform(owner, ae);
        // Open the script in a window
        if (script != null) {
            final ScriptWindow sw = EditorLookup.openQueryWindow(owner, context, true);

            if (sw != null)
                sw.setScript(script);
        }
    }
}
