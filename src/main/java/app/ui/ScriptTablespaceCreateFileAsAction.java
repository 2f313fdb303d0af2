/*
 * Lets the base action build the tablespace script, then passes sqlScript and the loaded settings
 * to saveScriptAs under document.scripts. The settings are stored back afterwards, keeping any
 * change that call made.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTablespaceCreateFileAsAction extends TablespaceCreateScriptActionBase {
	public ScriptTablespaceCreateFileAsAction() {
		super("SCRIPT_TABLESPACE_CREATE_FILEAS");
	}
	
	@Override
	public final void perform(final MainFrame parent, final ActionEvent e) {
		super.perform(parent, e);
		
		final Properties props;
		props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(parent, sqlScript, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
