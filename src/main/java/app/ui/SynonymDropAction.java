package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class SynonymDropAction extends SynonymDropScriptActionBase {

	public SynonymDropAction() {
		super("SCRIPT_SYNONYM_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent evt) {

		// Generate the script
		super.perform(app, evt);

		// Let the user choose a filename and save the file
		Properties settings = AppConfig.getSettings();
		// script is read after super.perform has generated it, and settings are stored back once
		// the save returns.
		EditorLookup.saveScriptAs(app, script, settings, "document.scripts");
		AppConfig.setSettings(settings);

	}

}
