/*
 * Lets the superclass build the procedure drop script, offers to save it to a file, then stores
 * the settings again, which the save step may change.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropProcedureFileAsAction extends ProcedureDropScriptActionBase {

	public DropProcedureFileAsAction() {
		super("SCRIPT_PROCEDURE_DROP_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		super.perform(window, e);
		Properties settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
