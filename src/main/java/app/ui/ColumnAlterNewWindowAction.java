/*
 * Runs the parent's script generation for the selected column and, if that produced a script,
 * opens a query window and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ColumnAlterNewWindowAction extends StatementScriptAction {
	public ColumnAlterNewWindowAction() {
		super("SCRIPT_TABLE_COLUMN_ALTER_NEWWIN");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		// The parent sets this.script. A null value means nothing was generated, so no window is
		// opened.
		super.perform(window, actionEvent);
		
		if (this.script != null) {
			final ScriptWindow queryWindow = EditorLookup.openQueryWindow(window, this.context, true);
			
			if (queryWindow != null)
				queryWindow.setScript(this.script);
		}
	}
}
