/*
 * Runs the base perform to fill generatedScript and context, then puts a non-null script into the
 * window openQueryWindow returns with its flag true.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTableColumnDropNewWinAction extends ScriptAction {
	public ScriptTableColumnDropNewWinAction() {
		super("SCRIPT_TABLE_COLUMN_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		super.perform(mainWindow, actionEvent);
		if (generatedScript != null) {
			ScriptWindow queryWindow;
			if ((queryWindow = EditorLookup.openQueryWindow(mainWindow, context,
					true)) != null) {
				queryWindow.setScript(generatedScript);
				return;
			}
		}
	}
}
