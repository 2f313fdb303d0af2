/*
 * Lets the base perform build the script, then passes it to EditorLookup.saveScriptAs with the
 * application settings and the "document.scripts" key. It stores the settings back afterwards so
 * any change made during saving is kept.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 *	Script and save file as to disk.
 */ 
public final class ScriptOperatorCreateFileAsAction extends OperatorCreateScriptActionBase
{
	public ScriptOperatorCreateFileAsAction()
	{
		super("SCRIPT_OPERATOR_CREATE_FILEAS");
	}
	
	public final void perform(MainFrame window, ActionEvent evt)
	{		
		super.perform(window, evt);

		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(
			window, super.script, 
			props, "document.scripts");
		AppConfig.setSettings(props);

		return;
	}
}
