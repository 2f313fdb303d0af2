package app.ui;

import java.awt.event.ActionEvent;

public final class DropProcedureNewWindowAction extends ProcedureDropScriptActionBase {

	public DropProcedureNewWindowAction() {
		super("SCRIPT_PROCEDURE_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills script; when it stays null no query window is opened.
		super.perform(window, e);
		if (script != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, true);
			if (sw != null) {
				sw.setScript(script);
			}
		}
	}
}
