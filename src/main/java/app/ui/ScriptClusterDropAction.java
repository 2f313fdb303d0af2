package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptClusterDropAction extends ClusterDropScriptActionBase {
	public ScriptClusterDropAction() {
		super("SCRIPT_CLUSTER_DROP");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		// The superclass call fills this.script; it goes into the current query window.
		super.perform(context, e);
		ScriptWindow window;
		if ((this.script != null) && ((window = EditorLookup.openQueryWindow(context, this.context, false)) != null)) {
			window.setScript(this.script);
		}
	}
}
