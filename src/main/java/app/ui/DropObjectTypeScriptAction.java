package app.ui;

import java.awt.event.ActionEvent;

public final class DropObjectTypeScriptAction extends ObjectTypeDropScriptActionBase {

	public DropObjectTypeScriptAction() {
		super("SCRIPT_OBJECTTYPE_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills script; when it stays null no query window is opened.
		super.perform(window, e);
		if (script != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, false);
			if (sw != null) {
				sw.setScript(script);
			}
		}
	}
}
