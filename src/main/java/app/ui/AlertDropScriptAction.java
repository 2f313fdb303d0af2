/*
 * Runs the base action's perform to generate a script, then offers to save generatedScript as a
 * file.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class AlertDropScriptAction
extends AlertDropScriptActionBase
{
	public AlertDropScriptAction()
	{
		super("SCRIPT_ALERT_DROP_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame w, ActionEvent e)
	{
  	super.perform(w,e);

		// save
		Properties props = AppConfig.getSettings();
		// Settings are fetched, passed to saveScriptAs with the document.scripts key, then handed
		// back through setSettings, so any change it makes to them goes back.
		EditorLookup.saveScriptAs(w, generatedScript, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
