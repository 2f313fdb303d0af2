package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropOperatorScriptAction extends DeleteOperatorScriptAction {
	public DropOperatorScriptAction() {
		super("SCRIPT_OPERATOR_DROP_FILEAS");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		// The parent fills this.scriptText, and the settings are stored back after saving.
		super.perform(window, actionEvent);
		
		final Properties settings = AppConfig.getSettings();
		
		EditorLookup.saveScriptAs(window, this.scriptText, settings, "document.scripts");
		
		AppConfig.setSettings(settings);
	}
}
