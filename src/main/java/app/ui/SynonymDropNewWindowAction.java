/*
 * Runs the base script builder and, if a script results, opens a query window with true passed and
 * loads the script.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SynonymDropNewWindowAction extends SynonymDropScriptActionBase {

	public SynonymDropNewWindowAction() {
		super("SCRIPT_SYNONYM_DROP_NEWWIN");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		if( script != null ) {
			ScriptWindow window = EditorLookup.openQueryWindow(owner, context, true);
			if( window != null ) {
				window.setScript(script);
			}
		}
	}
}
