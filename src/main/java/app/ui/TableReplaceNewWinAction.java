/*
 * Runs the base class's builder and, when script is non-null, opens a query window (passing true)
 * and fills it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TableReplaceNewWinAction extends TableReplaceScriptActionBase {

	public TableReplaceNewWinAction() {
		super("SCRIPT_TABLE_REPLACE_NEWWIN");
	}

	public final void perform(MainFrame owner, ActionEvent e) {
		super.perform(owner, e);
		if( script != null ) {
			ScriptWindow w = EditorLookup.openQueryWindow(owner, context, true);
			if( w != null ) {
				w.setScript(script);
			}
		}
	}
}
