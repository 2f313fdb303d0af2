package app.ui;

import java.awt.event.ActionEvent;

public final class AlterColumnScriptAction extends StatementScriptAction {

	public AlterColumnScriptAction() {
		super("SCRIPT_TABLE_COLUMN_ALTER");
	}
	
	public final void perform(MainFrame window, ActionEvent ev) {

		super.perform(window, ev);
		
		// The superclass fills script. When it is null, no editor opens.
		if (script != null) {
			// open a new sql editor
			ScriptWindow queryPanel = EditorLookup.openQueryWindow(window, context, false);
			// The script is set only if an editor could be opened.
			if (queryPanel == null) return;
				
			// set the new sql script to the create object script
			queryPanel.setScript(script);
		}
	}
}
