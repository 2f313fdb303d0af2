/*
 * Runs the base perform to produce scriptText and context, then puts a non-null scriptText into
 * the window openQueryWindow returns with its flag true.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptObjectTypeCreateNewWinAction extends ObjectTypeCreateScriptActionBase {
	public ScriptObjectTypeCreateNewWinAction() {
		super("SCRIPT_OBJECTTYPE_CREATE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		super.perform(mainWindow, actionEvent);
		if (scriptText != null) {
			ScriptWindow queryWindow;
			if ((queryWindow = EditorLookup.openQueryWindow(mainWindow, context,
					true)) != null) {
				queryWindow.setScript(scriptText);
				return;
			}
		}
	}
}
