package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Saves the SELECT script of the selected view to a file the user picks.
 */
public final class ViewSelectFileAsAction
extends ViewSelectScriptActionBase {

	public ViewSelectFileAsAction() {
		super("SCRIPT_VIEW_SELECT_FILEAS");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		// super.perform fills script, which is then saved under the "document.scripts" setting;
		// the settings are written back afterwards.
		super.perform(parent, evt);
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(parent, script, props, "document.scripts");
		AppConfig.setSettings(props);
	}

}
