package app.ui;

import java.awt.event.ActionEvent;

public final class CreateNewWindowAction extends ConstraintCreateScriptActionBase {

	public CreateNewWindowAction() {
		super("SCRIPT_CONSTRAINT_CREATE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent evt) {

		// Generate the constraint script
		super.perform(app, evt);

		// Open a new script window and set the script window text
		if (script != null) {
			ScriptWindow w = EditorLookup.openQueryWindow(app, context, true);
			if (w != null) w.setScript(script);
		}

	}

}
