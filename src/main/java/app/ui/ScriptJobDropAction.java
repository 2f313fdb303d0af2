package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptJobDropAction extends RegeneratedScriptAction {
	public ScriptJobDropAction() {
		super("SCRIPT_JOB_DROP");
	}
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		// The superclass fills script; the editor opens only when a script was produced.
		super.perform(context,e);
		if (script != null) {
			ScriptWindow doc = EditorLookup.openQueryWindow(context,this.context,false);
			if (doc != null)
				doc.setScript(script);
		}
	}	
}
