/*
 * Runs the base class's script builder and, when generatedScript is non-null, opens a query window
 * (passing false) and places the script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptFunctionReplaceAction extends FunctionReplaceScriptActionBase {

	public ScriptFunctionReplaceAction() {
		super("SCRIPT_FUNCTION_REPLACE");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		if( generatedScript != null ) {
			ScriptWindow window = EditorLookup.openQueryWindow(owner, context, false);
			if( window != null ) {
				window.setScript(generatedScript);
			}
		}
	}
}
