package app.ui;

import java.awt.event.ActionEvent;

public final class DropDataTypeAction extends ScriptTargetAction {

	public DropDataTypeAction() {
		super("SCRIPT_DATATYPE_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills scriptText; when it stays null no query window is opened.
		super.perform(window, e);
		if (scriptText != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, false);
			if (sw != null) {
				sw.setScript(scriptText);
			}
		}
	}
}
