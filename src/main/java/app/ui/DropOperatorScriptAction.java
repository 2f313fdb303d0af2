package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropOperatorScriptAction extends GenerateScriptAction14 {
	public DropOperatorScriptAction() {
		super("SCRIPT_OPERATOR_DROP_FILEAS");
	}
	
	@Override
	public final void perform(final ActionContext window, final ActionEvent actionEvent) {
		// The parent fills this.script, and the settings are stored back after saving.
		super.perform(window, actionEvent);
		
		final Properties settings = AppConfig.getSettings();
		
		EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
		
		AppConfig.setSettings(settings);
	}
}
