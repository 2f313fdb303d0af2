/*
 * After super.perform runs, hands generatedScript to EditorLookup.saveScriptAs with the loaded
 * settings, then writes that same settings object back to AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreateFileAsScript extends GrantScriptAction {

	@Override
	public final void perform(MainFrame ac, ActionEvent ae) {
		super.perform(ac, ae);

		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(ac, this.generatedScript, settings, "document.scripts");
		AppConfig.setSettings(settings);

	}

	public CreateFileAsScript() {
		super("SCRIPT_DEFAULT_CREATE_FILEAS");
	}

}
