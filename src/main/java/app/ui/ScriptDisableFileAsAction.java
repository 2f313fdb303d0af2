package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Action which generates the script for disabling the selected job and saves it to a file
 */
public final class ScriptDisableFileAsAction extends JobDisableScriptActionBase {
    public ScriptDisableFileAsAction() {
		super("SCRIPT_JOB_DISABLE_FILEAS");
	}
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
		// super.perform must run first to produce script. Settings are written back so anything
		// the save dialog stores in p is kept.
		super.perform(window, e);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, p, "document.scripts");
		AppConfig.setSettings(p);
	}
}
