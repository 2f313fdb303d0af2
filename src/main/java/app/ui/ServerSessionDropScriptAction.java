/*
 * Lets the base action build the drop script and saves it to a file through EditorLookup under the
 * document.scripts settings key. It then writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ServerSessionDropScriptAction extends ScriptObjectAction
{
	public ServerSessionDropScriptAction()
	{
		super("SCRIPT_SERVERSESSION_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		super.perform(window, evt);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, p, "document.scripts");
		AppConfig.setSettings(p);
	}
}
