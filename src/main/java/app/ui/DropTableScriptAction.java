/*
 * Runs the parent action, then, if it left a script, opens a query window through EditorLookup and
 * puts the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropTableScriptAction extends SqlScriptAction {
	
	
	public DropTableScriptAction() {
		super("SCRIPT_TABLE_DROP_NEWWIN");
	}
	
	
	@Override
	public final void perform(MainFrame app, ActionEvent e) {
		
		super.perform(app, e);
		
		ScriptWindow doc;
		
		if (script != null) {
			doc = EditorLookup.openQueryWindow(app, context, true);
			if (doc != null)
				doc.setScript(script);
		}
	}
	
}
