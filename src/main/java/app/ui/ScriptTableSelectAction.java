/*
 * Runs the base action, then opens a query window, passing false where the other script actions
 * pass true, and loads generatedScript when both exist.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTableSelectAction extends TableSelectScriptActionBase {
	public ScriptTableSelectAction() {
		super("SCRIPT_TABLE_SELECT");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent e) {
		super.perform(mw, e);
		if (this.generatedScript != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(mw, this.context, false);
			if (sw != null) {
				sw.setScript(this.generatedScript);
			}
		}
	}
}
