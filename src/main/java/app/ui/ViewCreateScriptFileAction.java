package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ViewCreateScriptFileAction extends ViewCreateScriptActionBase {

	public ViewCreateScriptFileAction() {
		super("SCRIPT_VIEW_CREATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent e) {

		// Generate the script
		super.perform(app, e);

		// Let the user choose a filename and save the file
		Properties settings = AppConfig.getSettings();
		// lastScript is read only after super.perform has generated it, and the settings are
		// stored back once the save returns.
		EditorLookup.saveScriptAs(app, lastScript, settings, "document.scripts");
		AppConfig.setSettings(settings);

	}

}
