/*
 * Generates the function replace script through the base class and shows it in the query window
 * returned by openQueryWindow with its flag set to true; a null script opens nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceFunctionNewWindowAction extends
	FunctionReplaceScriptActionBase {
	public ReplaceFunctionNewWindowAction() {
		super("SCRIPT_FUNCTION_REPLACE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mw,
		ActionEvent e) {
		ScriptWindow sw;

		super.perform(mw, e);

		if(this.generatedScript == null) return;

		sw = EditorLookup.openQueryWindow(mw, context, true);
		if(sw != null) sw.setScript(this.generatedScript);
	}
}
