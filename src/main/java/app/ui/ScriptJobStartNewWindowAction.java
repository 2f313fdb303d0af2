/*
 * Lets the base display action produce a script, then opens a query window for its context with
 * the flag true and loads the script. A null script or window skips this.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptJobStartNewWindowAction extends ScriptDisplayAction {
	public ScriptJobStartNewWindowAction() {
		super("SCRIPT_JOB_START_NEWWIN");
	}
	
	@Override
	public final void perform(final MainFrame parent, final ActionEvent e) {
		super.perform(parent, e);
		
		if (script != null) {
			final ScriptWindow query;
			query = app.ui.EditorLookup.openQueryWindow(parent, context, true);
			if (query != null) {
				query.setScript(script);
			}
		}
	}
}
