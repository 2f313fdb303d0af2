package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptClusterCreateFileAsAction
	extends ClusterCreateScriptActionBase
{
	public ScriptClusterCreateFileAsAction() {
		super("SCRIPT_CLUSTER_CREATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt) {
		super.perform(mainWindow, evt);
		// The settings are written back after saving, so what saveScriptAs records is kept.
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(mainWindow, scriptText, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
