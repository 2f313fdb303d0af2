package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceNewWindowScriptAction extends ObjectTypeReplaceScriptActionBase {
	public ReplaceNewWindowScriptAction() {
		super("SCRIPT_OBJECTTYPE_REPLACE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent ae) {
		super.perform(mw, ae);
		// A new query window opens only when a script was generated.
		if (this.script != null) {
			ScriptWindow qw = EditorLookup.openQueryWindow(mw, this.context, true);
			if (qw != null) {
				qw.setScript(this.script);
			}
		}
	}
}
