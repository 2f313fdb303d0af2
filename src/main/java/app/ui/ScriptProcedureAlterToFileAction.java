/*
 * Builds the procedure alter script through the base class, then offers to save it to a file.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptProcedureAlterToFileAction extends ProcedureAlterScriptActionBase {

	public ScriptProcedureAlterToFileAction(){
		super("SCRIPT_PROCEDURE_ALTER_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		Properties settings;

		// The base perform is expected to fill generatedScript before it is saved.
		super.perform(window, ev);

		// The settings are written back afterwards so any change the save call makes to them is
		// kept.
		settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, this.generatedScript, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
