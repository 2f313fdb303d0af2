/*
 * Runs the base action's perform to produce script, then, if script is non-null and a query window
 * opens, loads the script into that window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterFunctionScriptAction extends FunctionAlterScriptActionBase {

	public AlterFunctionScriptAction() {
		super("SCRIPT_FUNCTION_ALTER_NEWWIN");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);

		ScriptWindow w;
		if (script != null && (w = EditorLookup.openQueryWindow(context, this.context, true)) != null) {
			w.setScript(script);
		}
	}


}
