package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptRollbackSegmentDropAction extends RollbackSegmentDropScriptActionBase {
	public ScriptRollbackSegmentDropAction() {
		super("SCRIPT_ROLLBACKSEGMENT_DROP");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		// The base perform must run first because script and context are read only afterwards.
		// Nothing opens when script is null or no window is returned.
		super.perform(mainWindow, actionEvent);
		if(script != null) {
			ScriptWindow queryWindow;
			if((queryWindow = EditorLookup.openQueryWindow(mainWindow, context, false)) != null) {
				queryWindow.setScript(script);
				return;
			}
		}
	}
}
