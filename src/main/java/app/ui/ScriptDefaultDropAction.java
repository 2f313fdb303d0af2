/*
 * Runs the base perform to produce script and context, then puts a non-null script into the window
 * EditorLookup.openQueryWindow returns with its flag false.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptDefaultDropAction extends DefaultDropScriptActionBase {
	public ScriptDefaultDropAction() {
		super("SCRIPT_DEFAULT_DROP");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		super.perform(mainWindow, actionEvent);
		if (script != null) {
			ScriptWindow queryWindow;
			if ((queryWindow = EditorLookup.openQueryWindow(mainWindow, context,
					false)) != null) {
				queryWindow.setScript(script);
				return;
			}
		}
	}
}
