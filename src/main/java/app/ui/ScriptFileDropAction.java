/*
 * Builds the function drop script through the base class, then lets EditorLookup save it under the
 * "document.scripts" setting and writes the updated settings back to AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptFileDropAction extends FunctionDropScriptActionBase
{
	public ScriptFileDropAction()
	{
		super("SCRIPT_FUNCTION_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
