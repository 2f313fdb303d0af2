/*
 * Runs the inherited script action first, which supplies the script, then saves it to a file,
 * reading the application settings before the save and writing them back after.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropScriptObjectAction extends ObjectTypeDropScriptActionBase {

	public DropScriptObjectAction() {
		super("SCRIPT_OBJECTTYPE_DROP_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame ac, ActionEvent ae) {
		super.perform(ac,ae);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(ac,script,p,"document.scripts");
		AppConfig.setSettings(p);
	}	
}
