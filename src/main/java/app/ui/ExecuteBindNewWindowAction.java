package app.ui;

import java.awt.event.ActionEvent;

public final class ExecuteBindNewWindowAction extends ProcedureExecuteBindScriptActionBase {

	public ExecuteBindNewWindowAction() {
		super("SCRIPT_PROCEDURE_EXECUTE_BIND_NEWWIN");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass leaves scriptText null when nothing was generated. The text goes in only
		// if a new query window was opened.
		super.perform(window, e);
		if (scriptText != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, true);
			if (sw != null) {
				sw.setScript(scriptText);
			}
		}
	}
}
