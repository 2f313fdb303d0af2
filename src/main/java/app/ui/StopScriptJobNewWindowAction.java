/*
 * Runs the inherited job-stop script generation, then puts the produced script into a newly opened
 * query window when a script exists and the window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class StopScriptJobNewWindowAction extends RuleScriptAction {
	
	public StopScriptJobNewWindowAction() {
		super("SCRIPT_JOB_STOP_NEWWIN");
	}
	
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		ScriptWindow window;
		if ((this.generatedScript != null) && ((window = EditorLookup.openQueryWindow(context, this.context, true)) != null)) {
			window.setScript(this.generatedScript);
		}
	} 
	

}
