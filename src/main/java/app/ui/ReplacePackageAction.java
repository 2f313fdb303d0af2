/*
 * Generates a package replace script through the inherited perform and, when one results, puts it
 * into a query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplacePackageAction extends ScriptConstraintAction {

	public ReplacePackageAction() {
		super("SCRIPT_PACKAGE_REPLACE");
	}

	@Override
	public final void perform(MainFrame who, ActionEvent ae) {
		super.perform(who, ae);
		// open the generated script in the current query window
		if (this.script != null) {
			// Passes false where the NEWWIN actions pass true.
			ScriptWindow sw = EditorLookup.openQueryWindow(who, this.context, false);
			if (sw != null) {
				sw.setScript(this.script);
			}
		}
	}
}
