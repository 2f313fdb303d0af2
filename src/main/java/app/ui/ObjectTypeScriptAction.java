package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ObjectTypeScriptAction extends ObjectTypeCreateScriptActionBase {

	public ObjectTypeScriptAction() {
		super("SCRIPT_OBJECTTYPE_CREATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent evt) {

		// Generate the object type script
		super.perform(app, evt);

		// Let the user choose a filename and save the file
		Properties settings = AppConfig.getSettings();
		// scriptText is read after super.perform has generated it, and settings are stored back
		// once the save returns.
		EditorLookup.saveScriptAs(app, scriptText, settings, "document.scripts");
		AppConfig.setSettings(settings);

	}

}
