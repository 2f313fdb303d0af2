/*
 * Generates the trigger creation script through the superclass, then offers it for saving via
 * EditorLookup.saveScriptAs with the "document.scripts" settings key.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTriggerCreateFileAction extends TriggerCreateScriptActionBase
{
	public ScriptTriggerCreateFileAction()
	{
		super("SCRIPT_TRIGGER_CREATE_FILEAS");
	}

	// perform method
	@Override
	public final void perform(MainFrame tw, ActionEvent ae)
	{
		super.perform(tw, ae);
		
		Properties prop = AppConfig.getSettings();
		EditorLookup.saveScriptAs(tw, script, prop, "document.scripts");
		// The settings are stored again through AppConfig.
		AppConfig.setSettings(prop);
	}
}
