/*
 * Generates a table-type replace script through the base action, then saves it to a file, reading
 * the application settings before the save and storing them again afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ReplaceTableTypeScriptAction extends TableTypeReplaceScriptActionBase {
	public ReplaceTableTypeScriptAction() {
		super("SCRIPT_TABLETYPE_REPLACE_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		Properties projectSettings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(context, this.scriptText, projectSettings, "document.scripts");
		AppConfig.setSettings(projectSettings);
	} 

}
