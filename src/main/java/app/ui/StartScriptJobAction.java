/*
 * Runs the inherited script display action, which supplies the script, then saves that script to a
 * file, with the application settings read before the save and stored back after it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class StartScriptJobAction extends ScriptDisplayAction {
		
	public StartScriptJobAction() {
		super("SCRIPT_JOB_START_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame ac, ActionEvent ae) {
		super.perform(ac,ae);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(ac,script,p,"document.scripts");
		AppConfig.setSettings(p);
	}
			
}
