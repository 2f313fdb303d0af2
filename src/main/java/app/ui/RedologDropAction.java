/*
 * Runs the base script builder and, if scriptText is non-null, opens a query window (passing
 * false) and loads the text into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RedologDropAction extends RedoLogDropScriptActionBase {

	public RedologDropAction() {
		super("SCRIPT_REDOLOG_DROP");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		if( scriptText != null ) {
			ScriptWindow window = EditorLookup.openQueryWindow(owner, context, false);
			if( window != null ) {
				window.setScript(scriptText);
			}
		}
	}
}
