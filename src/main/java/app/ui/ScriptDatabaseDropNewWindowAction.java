/*
 * Runs the base script action. If that produced script text, it opens a new query window for the
 * action's context and loads the text into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDatabaseDropNewWindowAction extends ShowScriptAction
{
	public ScriptDatabaseDropNewWindowAction() {
		super("SCRIPT_DATABASE_DROP_NEWWIN");
	}
	
	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt) {
		super.perform(mainWindow, evt);
		if (this.scriptText != null) {
			ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, context, true);
			if (scriptWindow != null) {
				scriptWindow.setScript(this.scriptText);
			}
		}
	}
}
