/*
 * Generates the server-user drop script through the parent action and, if it is non-null, loads it
 * into a newly opened query window for the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptServerUserDropAction extends ServerUserDropScriptActionBase {
	public ScriptServerUserDropAction() {
		super("SCRIPT_SERVERUSER_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		super.perform(mainWindow, actionEvent);
		if (this.script != null) {
			ScriptWindow scriptWindow;
			if ((scriptWindow = EditorLookup.openQueryWindow(mainWindow, this.context, true)) != null) {
				scriptWindow.setScript(this.script);
			}
		}
	}
}
