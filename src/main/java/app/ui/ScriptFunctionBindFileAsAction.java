package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptFunctionBindFileAsAction extends ScriptFunctionBindAction
{
	public ScriptFunctionBindFileAsAction()
	{
		super("SCRIPT_FUNCTION_EXECUTE_BIND_FILEAS");
	}

	/**
	 * Saves the generated script to a file chosen by the user; the settings are stored back once
	 * the save returns.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
