package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Applies the intro update to the active script or procedure editor.
 */
public final class AutomateIntroUpdateAction extends AppAction {

	public AutomateIntroUpdateAction() {
		super("MENU_AUTOMATE_INTROUPDATE");
	}

	public final void perform(MainFrame window, ActionEvent ev) {
		// Only script and procedure editors take the intro update; any other panel is ignored.
		PanelView view = window.getActivePanel();
		if (view != null) {
			if (view instanceof ScriptWindow) {
				// The wait cursor covers only the synchronous update call and is reset right after
				// it.
				ScriptWindow query = (ScriptWindow) window.getActivePanel();
				
				// set a wait cursor
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// apply the intro update
				query.automate(name);

				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if (view instanceof ProcedureEditor) {
				ProcedureEditor procedureEditor = (ProcedureEditor) window.getActivePanel();
				
				// set a wait cursor
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// apply the intro update
				procedureEditor.applyIntroUpdate(name);

				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
