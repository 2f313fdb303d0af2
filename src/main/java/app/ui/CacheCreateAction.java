/*
 * Runs the base class's script builder and, when it yields a script, opens a query window (passing
 * false) and loads that script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CacheCreateAction extends CacheCreateScriptActionBase {

	public CacheCreateAction() {
		super("SCRIPT_CACHE_CREATE");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		if (script != null) {
			ScriptWindow w = EditorLookup.openQueryWindow(owner, context, false);
			if (w != null) {
				w.setScript(script);
			}
		}
	}

}
