package app.ui;

import java.awt.event.ActionEvent;

public final class RoleCreateAction
extends RoleCreateScriptActionBase {

	public RoleCreateAction() {
		super("SCRIPT_ROLE_CREATE");
	}

	public final void perform(MainFrame parent, ActionEvent evt) {
		super.perform(parent, evt);

		// Open the query window
		if (scriptText != null) {
			// A query window opens only when scriptText is non-null. A null window is skipped.
			ScriptWindow window = EditorLookup.openQueryWindow(
				parent, context, false);

			// If opened then put script
			if (window != null)
				window.setScript(scriptText);
		}	// if (scriptText != null)
	}

}
