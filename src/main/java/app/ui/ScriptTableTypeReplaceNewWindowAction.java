package app.ui;

import java.awt.event.ActionEvent;

/**
 * Generates the table type replace script and opens it in a new query window.
 */
public final class ScriptTableTypeReplaceNewWindowAction extends TableTypeReplaceScriptActionBase {
	public ScriptTableTypeReplaceNewWindowAction() {
		super("SCRIPT_TABLETYPE_REPLACE_NEWWIN");
	}

	public final void perform(MainFrame session, ActionEvent evt) {
		super.perform(session, evt);
		// scriptText stays null when the superclass produced nothing.
		if (scriptText != null) {
			ScriptWindow win = EditorLookup.openQueryWindow(session, context, true);
			if (win != null) {
				win.setScript(scriptText);
			}
		}
	}
}
