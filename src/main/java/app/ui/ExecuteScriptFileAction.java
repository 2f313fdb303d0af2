package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Execute Script File action
 */
public final class ExecuteScriptFileAction extends ScriptProcedureAction {

	public ExecuteScriptFileAction() {
		super("SCRIPT_PROCEDURE_EXECUTE_FILEAS");
	}

	public final void perform(MainFrame mainwindow, ActionEvent e) {
		// The parent perform runs first, then the inherited script field is offered for saving to
		// a file.
		super.perform(mainwindow, e);

		// open a file to save the script file into
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(mainwindow, script, props, "document.scripts");
		// The properties passed to saveScriptAs are stored back as the settings afterwards.
		AppConfig.setSettings(props);
	}

}
