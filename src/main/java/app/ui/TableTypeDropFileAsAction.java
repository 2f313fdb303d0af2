package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableTypeDropFileAsAction extends CollectionTypeDropScriptActionBase {

	public TableTypeDropFileAsAction() {
		super("SCRIPT_TABLETYPE_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills script; the settings are stored back after the save so changes made
		// while saving are kept.
		super.perform(window, e);
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
