/*
 * Runs the parent action's perform, then, if it left a generatedScript, opens a query window on
 * the same context and puts that script into it; a null window is skipped.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ClusterAlterNewWindowAction extends ClusterAlterScriptAction {
	public ClusterAlterNewWindowAction() {
		super("SCRIPT_CLUSTER_ALTER_NEWWIN");
	}

	@Override
	public void perform(final MainFrame mainWindow, final ActionEvent event) {
		super.perform(mainWindow, event);
		if (this.generatedScript != null) {
			final ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, this.context, true);
			if (scriptWindow != null) {
				scriptWindow.setScript(this.generatedScript);
			}
		}
	}
}
