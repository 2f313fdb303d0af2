/*
 * Runs the base script builder, then offers to save this.script to a file under the
 * "document.scripts" setting, and stores the settings object back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ServerUserDropAction extends ServerUserDropScriptActionBase {

	public ServerUserDropAction() {
		super("SCRIPT_SERVERUSER_DROP_FILEAS");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(owner, this.script, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
