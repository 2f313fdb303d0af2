/*
 * Calls the inherited perform first, because scriptText is read after it. The script and the
 * loaded settings then go to saveScriptAs under document.scripts, and the same Properties object
 * is passed back to setSettings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptBackupRenameAction extends IndexScriptAction 
{
	public ScriptBackupRenameAction() {super("SCRIPT_BACKUP_RENAME_FILEAS");}

	@Override
	public final void perform(final MainFrame owner, final ActionEvent ae)
	{
		super.perform(owner, ae);
		
		final Properties configSettings = AppConfig.getSettings();
		
		EditorLookup.saveScriptAs(owner, scriptText, configSettings, "document.scripts");
		
		AppConfig.setSettings(configSettings);
	}
	
}
