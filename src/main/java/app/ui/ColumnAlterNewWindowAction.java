package app.ui;

import java.awt.event.ActionEvent;

public final class ColumnAlterNewWindowAction extends StatementScriptAction {
	public ColumnAlterNewWindowAction() {
		super("SCRIPT_TABLE_COLUMN_ALTER_NEWWIN");
	}
	
	@Override
	public final void perform(final MainWindow window, final ActionEvent actionEvent) {
		super.perform(window, actionEvent);
		
		if (this.script != null) {
			// Passes true to openQueryWindow; if there is no script, no window opens.
			final ScriptWindow queryWindow = ScriptFiles.openQueryWindow(window, this.context, true);
			
			if (queryWindow != null)
				queryWindow.setScript(this.script);
		}
	}
}
