/*
 * Runs the inherited table script generation, then hands the script and the current settings to
 * EditorLookup.saveScriptAs under the "document.scripts" key.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptConstraintDropFileAction extends TableScriptAction
{
	public ScriptConstraintDropFileAction()
	{
		super("SCRIPT_CONSTRAINT_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame tw, ActionEvent e)
	{
		super.perform(tw, e);
		
		Properties prop = AppConfig.getSettings();
		EditorLookup.saveScriptAs(tw, script, prop, "document.scripts");
		// Writes the settings object back after saveScriptAs has used it.
		AppConfig.setSettings(prop);
	}
}
