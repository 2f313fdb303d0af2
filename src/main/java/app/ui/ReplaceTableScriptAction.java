/*
 * Generates the table replace script through the base class and shows it in the query window
 * returned by openQueryWindow with its flag set to false; a null script opens nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceTableScriptAction extends TableReplaceScriptActionBase {
	public ReplaceTableScriptAction() {
		super("SCRIPT_TABLE_REPLACE");
	}

	@Override
	public final void perform(
		MainFrame mw, ActionEvent e) {
		ScriptWindow sw;

		super.perform(mw, e);

		if(script == null) return;

		sw = EditorLookup.openQueryWindow(mw, context, false);
		if(sw != null) sw.setScript(script);
	}
}
