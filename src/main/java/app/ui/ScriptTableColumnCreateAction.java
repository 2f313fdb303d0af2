/*
 * Runs the base action to build a column-creation script, then opens a query window for the
 * action's context and puts the script into it; a null script or window ends the action.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTableColumnCreateAction extends TableColumnCreateScriptActionBase {

	public ScriptTableColumnCreateAction() {
		super("SCRIPT_TABLE_COLUMN_CREATE");
	}

	@Override
	public final void perform(final MainFrame host, final ActionEvent e) {
		super.perform(host, e);
		if (this.scriptText == null) {
			return;
		}
		final ScriptWindow sw = EditorLookup.openQueryWindow(host, this.context, false);
		if (sw == null) {
			return;
		}
		sw.setScript(this.scriptText);
	}

}
