package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTriggerDropNewWinAction extends TriggerDropScriptActionBase {
	
	public ScriptTriggerDropNewWinAction() {
		super("SCRIPT_TRIGGER_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame who, ActionEvent ae) {
		// Call parent for resolving context
		super.perform(who, ae);
		// open the generated script in a new query window
		if (this.script != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(who, context, true);
			if (sw != null) {
				sw.setScript(this.script);
			}
		}
	}
}
