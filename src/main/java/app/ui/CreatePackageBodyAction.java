/*
 * Runs the base package-body action, then saves the inherited script through saveScriptAs under
 * document.scripts and writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class CreatePackageBodyAction extends PackageBodyActionBase {

	public CreatePackageBodyAction() {
		super("SCRIPT_PACKAGEBODY_CREATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(context, script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
