/*
 * Builds the replace script through the inherited perform, then offers it through a save-as step
 * and writes the possibly changed settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ReplaceFileAsScriptAction extends FunctionReplaceScriptActionBase {
	public ReplaceFileAsScriptAction() {
		super("SCRIPT_FUNCTION_REPLACE_FILEAS");
	}


	@Override
	public void perform(final MainFrame db, ActionEvent e)
	{
		// Must run first so that this.generatedScript holds the newly built script before it is
		// saved.
		super.perform(db, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(db, this.generatedScript, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
