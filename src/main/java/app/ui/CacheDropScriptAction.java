package app.ui;

import java.awt.event.ActionEvent;

public final class CacheDropScriptAction extends CacheDropScriptActionBase {
	public CacheDropScriptAction() {
		super("SCRIPT_CACHE_DROP");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		// script is read only after the superclass has run; it goes into the current query window.
		super.perform(context, e);
		ScriptWindow panel;
		if (script != null && (panel = EditorLookup.openQueryWindow(context, this.context, false)) != null) {
			panel.setScript(script);
		}
	}
}
