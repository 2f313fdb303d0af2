/*
 * Runs the inherited cluster drop-script generation, then puts the produced script into a newly
 * opened query window when a script exists and the window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropClusterScriptAction extends ClusterDropScriptActionBase {
	public DropClusterScriptAction() {
		super("SCRIPT_CLUSTER_DROP_NEWWIN");
	}
	
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		super.perform(context, e);
		ScriptWindow window;
		if ((this.script != null) && ((window = EditorLookup.openQueryWindow(context, this.context, true)) != null)) {
			window.setScript(this.script);
		}
	} 

}
