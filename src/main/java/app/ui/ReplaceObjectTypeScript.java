/*
 * After super.perform, opens a query window for context and loads script into it, skipping both
 * steps when script is null and the load when no window comes back.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceObjectTypeScript extends ObjectTypeReplaceScriptActionBase {

	@Override
	public final void perform(final MainFrame ac, final ActionEvent ae) {
		super.perform(ac, ae);

		if (this.script != null) {
			ScriptWindow qw = EditorLookup.openQueryWindow(ac, this.context, false);
			if (qw != null) {
				qw.setScript(this.script);
			}
		}
	}

	public ReplaceObjectTypeScript() {
		super("SCRIPT_OBJECTTYPE_REPLACE");
	}


}
