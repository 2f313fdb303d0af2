/*
 * Runs the parent's cluster ALTER script generation and, when that yields a script, opens a query
 * window and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptClusterAlterAction extends ClusterAlterScriptAction {
	public ScriptClusterAlterAction() {
		super("SCRIPT_CLUSTER_ALTER");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		super.perform(window, actionEvent);
		
		if (this.generatedScript != null) {
			// The flag here is false, where the column alter action passes true.
			final ScriptWindow queryWindow = EditorLookup.openQueryWindow(window, this.context, false);
			
			if (queryWindow != null)
				queryWindow.setScript(this.generatedScript);
		}
	}
}
