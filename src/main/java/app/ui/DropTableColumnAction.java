package app.ui;

import java.awt.event.ActionEvent;

public final class DropTableColumnAction extends ScriptAction {

	public DropTableColumnAction() {
		super("SCRIPT_TABLE_COLUMN_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e) {
		// The superclass fills generatedScript; when it stays null no query window is opened.
		super.perform(window, e);
		if (generatedScript != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, false);
			if (sw != null) {
				sw.setScript(generatedScript);
			}
		}
	}
}
