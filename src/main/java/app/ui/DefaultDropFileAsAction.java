package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Saves the generated script to a file chosen by the user.
 */
public final class DefaultDropFileAsAction extends DefaultDropScriptActionBase {

	public DefaultDropFileAsAction() {
		super("SCRIPT_DEFAULT_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame view, ActionEvent evt) {
		super.perform(view, evt);
		Properties config = AppConfig.getSettings();
		EditorLookup.saveScriptAs(view, this.script, config, "document.scripts");
		AppConfig.setSettings(config);
	}
}
