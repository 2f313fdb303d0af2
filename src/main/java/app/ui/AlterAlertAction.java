/*
 * Runs the inherited alert alter-script generation, then puts the produced script into a newly
 * opened query window, but only when a script exists and a window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterAlertAction extends AlertScriptAction {
	public AlterAlertAction() {
		super("SCRIPT_ALERT_ALTER_NEWWIN");
	}
	
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		ScriptWindow window;
		if ((this.scriptText != null) && ((window = EditorLookup.openQueryWindow(context, this.context, true)) != null)) {
			window.setScript(this.scriptText);
		}
	} 

}
