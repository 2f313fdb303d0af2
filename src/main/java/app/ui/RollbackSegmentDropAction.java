package app.ui;

import java.awt.event.ActionEvent;

public final class RollbackSegmentDropAction extends RollbackSegmentDropScriptActionBase {

	public RollbackSegmentDropAction() {
		super("SCRIPT_ROLLBACKSEGMENT_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame app, ActionEvent evt) {

		// Generate the script
		super.perform(app, evt);

		// Open a new script window and set the script window text
		if (script != null) {
			// A window opens only when a script was generated, and a null window is ignored.
			ScriptWindow w = EditorLookup.openQueryWindow(app, context, true);
			if (w != null) w.setScript(script);
		}

	}

}
