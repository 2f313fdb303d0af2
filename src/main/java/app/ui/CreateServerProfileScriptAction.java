package app.ui;

import java.awt.event.ActionEvent;

public final class CreateServerProfileScriptAction extends ServerProfileCreateScriptActionBase {

	public CreateServerProfileScriptAction() {
		super("SCRIPT_SERVERPROFILE_CREATE");
	}
	
	public final void perform(MainFrame window, ActionEvent ev) {

		// The superclass fills generatedScript. It stays null when nothing was generated, and then
		// no editor opens.
		super.perform(window, ev);
		
		if (generatedScript != null) {
			// open a new sql editor
			ScriptWindow queryPanel = EditorLookup.openQueryWindow(window, this.context, false);
			// The script is set only if an editor could be opened.
			if (queryPanel == null) return;
				
			// set the new sql script to the create object script
			queryPanel.setScript(generatedScript);
		}
	}
}
