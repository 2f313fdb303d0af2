package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptAlertAlterAction extends AlertScriptAction {
	public ScriptAlertAlterAction() {
		super("SCRIPT_ALERT_ALTER");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		// The superclass call fills scriptText; it goes into the current query window.
		super.perform(context, e);
		ScriptWindow window;
		if ((this.scriptText != null) && ((window = EditorLookup.openQueryWindow(context, this.context, false)) != null)) {
			window.setScript(this.scriptText);
		}
	}
}
