/*
 * Runs the automation named by this action's inherited name on the active script editor, showing a
 * wait cursor while it runs; nothing happens when there is no active panel or it is not a
 * ScriptWindow.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class MorphToUpperAction extends AppAction {
	public MorphToUpperAction() {
		super("MENU_AUTOMATE_MORPHTOUPPER");
	}
	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		PanelView ap = null;
		if ((ap = context.getActivePanel()) == null)
			return;
		if (!(ap instanceof ScriptWindow))
			return;
		ScriptWindow doc = (ScriptWindow) context.getActivePanel();
		context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		doc.automate(name);
		context.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
}
