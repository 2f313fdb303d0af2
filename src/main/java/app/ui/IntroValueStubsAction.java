/*
 * Sends this action's name to the active ScriptWindow's automate method, showing a wait cursor
 * during the call.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class IntroValueStubsAction extends AppAction {

	public IntroValueStubsAction() {
		super("MENU_AUTOMATE_INTROVALUESTUBS");
	}
	
	/**
	 * Does nothing when there is no active panel. Panels that are neither ScriptWindow nor
	 * ProcedureEditor are also ignored.
	 */
	public final void perform(MainFrame owner, ActionEvent e) {
		PanelView activeScriptWindow = owner.getActivePanel();
		if( activeScriptWindow == null ) return;
		if( activeScriptWindow instanceof ScriptWindow ) {
			ScriptWindow w = (ScriptWindow) owner.getActivePanel();
			owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			w.automate(this.name);
			owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else if( activeScriptWindow instanceof ProcedureEditor ) {

			owner.getActivePanel();

			owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
