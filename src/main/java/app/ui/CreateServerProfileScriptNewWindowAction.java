/*
 * Lets the inherited step generate a server-profile script, then opens a query window and loads
 * that script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateServerProfileScriptNewWindowAction extends ServerProfileCreateScriptActionBase {
	
	public CreateServerProfileScriptNewWindowAction() {
		super("SCRIPT_SERVERPROFILE_CREATE_NEWWIN");
	}
	
	
	/**
	 * A query window opens only when the base action produced generatedScript.
	 */
	@Override
	public final void perform(MainFrame app, ActionEvent e) {
		super.perform(app, e);
		
		ScriptWindow doc;
		
		if (generatedScript != null) {
			// If no window comes back, the script is discarded silently.
			doc = EditorLookup.openQueryWindow(app, context, true);
			if (doc != null)
				doc.setScript(generatedScript);
		}
	}
}
