/*
 * Runs the inherited function-alter step, which fills script, then offers that script for saving
 * to a file, passing the settings in and storing them back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class AlterFileAsScriptAction extends FunctionAlterScriptActionBase {

	public AlterFileAsScriptAction() {
		super("SCRIPT_FUNCTION_ALTER_FILEAS");
	}
	
	public final void perform(MainFrame window, ActionEvent ev) {

		super.perform(window, ev);
		
		// save the function script to a file
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
