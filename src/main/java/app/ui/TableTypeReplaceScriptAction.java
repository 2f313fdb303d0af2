package app.ui;

import java.awt.event.ActionEvent;

/**
 * Generates the table type replace script and opens it
 * in a query window.
 */
public final class TableTypeReplaceScriptAction extends TableTypeReplaceScriptActionBase {
	
	
	public TableTypeReplaceScriptAction() {
		super("SCRIPT_TABLETYPE_REPLACE");
	}
	
	
	/**
	 * Generates the script and, if one was produced, loads it
	 * into a query window.
	 */
	public final void perform(MainFrame session, ActionEvent evt) {
		super.perform(session, evt);
		
		// scriptText stays null when the superclass produced nothing. If no window opens, the
		// script is dropped.
		if (scriptText != null) {
			
			ScriptWindow win = EditorLookup.openQueryWindow(session, context, false);
			if (win != null) {
				win.setScript(scriptText);
			}
			
		}
		
	}
	
	
}
