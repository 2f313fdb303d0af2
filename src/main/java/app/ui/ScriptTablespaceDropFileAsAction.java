/*
 * Builds the tablespace drop script through the superclass and saves its formattedScript field,
 * not a script field, through EditorLookup.saveScriptAs under the "document.scripts" key.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTablespaceDropFileAsAction extends TablespaceDropScriptActionBase
{
	public ScriptTablespaceDropFileAsAction()
	{
		super("SCRIPT_TABLESPACE_DROP_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame tw, ActionEvent e)
	{
		super.perform(tw, e);
		
		Properties prop = AppConfig.getSettings();
		EditorLookup.saveScriptAs(tw, formattedScript, prop, "document.scripts");
		// Stores the settings again once the save step has used them.
		AppConfig.setSettings(prop);
	}
}
