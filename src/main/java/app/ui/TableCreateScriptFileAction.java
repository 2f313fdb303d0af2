package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Saves the full CREATE TABLE script of the selected table to a file.
 */
public final class TableCreateScriptFileAction extends ScriptBuilderAction
{
	public TableCreateScriptFileAction()
	{
		super("SCRIPT_TABLE_CREATEFULL_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		// Settings are read, handed to the save step under "document.scripts", then stored back so
		// any change made there is kept.
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
