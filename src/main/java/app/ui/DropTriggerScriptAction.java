package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Script class to generate a trigger drop script and save it to a file
 */
public final class DropTriggerScriptAction extends TriggerDropScriptActionBase {

	public DropTriggerScriptAction() {
		super("SCRIPT_TRIGGER_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);

		// The settings are read, handed to the save step, and then stored again, so any change
		// saveScriptAs makes to them is kept.
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(context, script, p, "document.scripts");
		AppConfig.setSettings(p);
	}

}
