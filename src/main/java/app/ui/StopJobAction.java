/*
 * Runs the base rule-script action, then saves the inherited generatedScript through saveScriptAs
 * under document.scripts and writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class StopJobAction extends RuleScriptAction {

	public StopJobAction() {
		super("SCRIPT_JOB_STOP_FILEAS");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(context, generatedScript, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
