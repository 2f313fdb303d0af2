/*
 * Runs the base action's perform to build script, then, when script is non-null and a query window
 * opens, loads the script into that window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptCacheDropAction extends CacheDropScriptActionBase {

	public ScriptCacheDropAction() {
		super("SCRIPT_CACHE_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);

		ScriptWindow panel;
		if (script != null && (panel = EditorLookup.openQueryWindow(context, this.context, true)) != null) {
			panel.setScript(script);
		}
	}


}
