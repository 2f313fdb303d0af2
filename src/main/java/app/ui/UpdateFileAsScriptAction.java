/*
 * After the base perform sets scriptText, saves it through EditorLookup using the app settings and
 * a key, then writes the properties back to AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/** Update file as script action */
public final class UpdateFileAsScriptAction extends ScriptStatementAction
{
	public UpdateFileAsScriptAction()
	{
		super("SCRIPT_UPDATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		super.perform(window,e);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window,scriptText,p,"document.scripts");
		AppConfig.setSettings(p);
	}
}
