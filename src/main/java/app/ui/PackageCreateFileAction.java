package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Generates a create package script and saves it to a file
 */
public final class PackageCreateFileAction extends PackageCreateScriptActionBase {
	public PackageCreateFileAction() {
		super("SCRIPT_PACKAGE_CREATE_FILEAS");
	}
	@Override
	public final void perform(MainFrame actionContext, ActionEvent e) {
		// super.perform runs first so this.script is set before it is saved.
		super.perform(actionContext, e);

		// Create File Path
		Properties settings = AppConfig.getSettings();

		// settings is passed in and then stored back, so whatever saveScriptAs records under
		// document.scripts persists.
		EditorLookup.saveScriptAs(actionContext, this.script, settings,
				"document.scripts");
		// Save Settings
		AppConfig.setSettings(settings);
	}
}
