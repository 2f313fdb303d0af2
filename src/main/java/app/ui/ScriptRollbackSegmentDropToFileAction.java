package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptRollbackSegmentDropToFileAction extends RollbackSegmentDropScriptActionBase {

	public ScriptRollbackSegmentDropToFileAction() {
		super("SCRIPT_ROLLBACKSEGMENT_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent evt) {

		// Generate the script
		super.perform(app, evt);

		// Let the user choose a filename and save the file; the settings are stored back afterwards
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(app, script, settings, "document.scripts");
		AppConfig.setSettings(settings);

	}

}
