/*
 * Builds a sequence-creation script through the base action, then saves it with
 * EditorLookup.saveScriptAs, passing the application settings and writing them back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptSequenceCreateAction extends SequenceCreateScriptActionBase {

	public ScriptSequenceCreateAction() {
		super("SCRIPT_SEQUENCE_CREATE_FILEAS");
	}

	@Override
	public final void perform(final MainFrame host, final ActionEvent e) {
		super.perform(host, e);
		final Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(host, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}

}
