/*
 * Runs the inherited script generation, then saves the resulting scriptText through
 * EditorLookup.saveScriptAs, passing the application settings and the key document.scripts.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ExecuteFileAction extends ScriptGenerateAction
{
	public ExecuteFileAction()
	{
		super("SCRIPT_FUNCTION_EXECUTE_FILEAS");
	}

	@Override
	public final void perform(final MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		
		// Settings are read before the save and stored again after it, so changes the save makes
		// to props are kept.
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, scriptText, props, "document.scripts");
		AppConfig.setSettings(props);
	}

}
