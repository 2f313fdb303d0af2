/*
 * Reconnects the active panel. Script and procedure windows reconnect while the main frame shows a
 * wait cursor, HTML file panels are executed instead, and no panel or any other kind is ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ReconnectAction extends AppAction {
	public ReconnectAction() {
		super("RECONNECT");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent e) {
		PanelView panel = mw.getActivePanel();
		if (panel == null) {
			return;
		}
		if (panel instanceof ScriptWindow) {
			ScriptWindow sw = (ScriptWindow) mw.getActivePanel();
			Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
			mw.setCursor(cursor);
			sw.reconnect();
			cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			mw.setCursor(cursor);
		} else if (panel instanceof ProcedureEditor) {
			ProcedureEditor pe = (ProcedureEditor) mw.getActivePanel();
			Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
			mw.setCursor(cursor);
			pe.reconnect();
			cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			mw.setCursor(cursor);
		} else if (panel instanceof HtmlFilePanel) {
			panel.execute();
		}
	}
}
