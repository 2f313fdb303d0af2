/*
 * Once the parent perform has run, hands this.script to EditorLookup.saveScriptAs with the current
 * settings and the document.scripts key, then writes that same Properties object back through
 * AppConfig.setSettings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class InsertScriptFileAction extends ScriptIndentedAction {
	public InsertScriptFileAction() {
		super("SCRIPT_INSERT_FILEAS");
	}

	@Override
	public void perform(final MainFrame mainWindow, final ActionEvent event) {
		super.perform(mainWindow, event);
		final Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(mainWindow, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
