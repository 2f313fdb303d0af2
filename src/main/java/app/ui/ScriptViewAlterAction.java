package app.ui;

import java.awt.event.ActionEvent;

/**
 * Generates the view alter script and opens it in a query window.
 */
public final class ScriptViewAlterAction extends ViewAlterScriptActionBase {
 
	
	public ScriptViewAlterAction() {
		super("SCRIPT_VIEW_ALTER");
	}
	
	
	/**
	 * Generates the script and, if one was produced, loads it
	 * into a query window.
	 */
	public final void perform(MainFrame session, ActionEvent evt) {
		super.perform(session, evt);
		
		// script stays null when the superclass produced nothing. If no window opens, the script
		// is dropped.
		if (script != null) {
			
			ScriptWindow win = EditorLookup.openQueryWindow(session, context, false);
			if (win != null) {
				win.setScript(script);
			}
			
		}
		
	}
	
	
}
