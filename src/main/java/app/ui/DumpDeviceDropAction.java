package app.ui;

import java.awt.event.ActionEvent;

public final class DumpDeviceDropAction extends DumpDeviceDropScriptActionBase {

	public DumpDeviceDropAction() {
		super("SCRIPT_DUMPDEVICE_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills scriptText; when it stays null no query window is opened.
		super.perform(window, e);
		if (scriptText != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, true);
			if (sw != null) {
				sw.setScript(scriptText);
			}
		}
	}
}
