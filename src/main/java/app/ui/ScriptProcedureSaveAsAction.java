/*
 * Builds the procedure create script through the base action, then offers it to save as a file.
 * The settings are passed along with the key document.scripts and then stored back through
 * AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptProcedureSaveAsAction extends ProcedureCreateScriptActionBase
{
	public ScriptProcedureSaveAsAction() {
		super("SCRIPT_PROCEDURE_CREATE_FILEAS");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt)
	{
		super.perform(mainWindow, evt);
		
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(mainWindow, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}//ScriptProcedureSaveAsAction
