package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Action for executing the SQL query.
 */
public final class ExecuteAction extends AppAction {

	public ExecuteAction() {
		super("EXECUTE");
	}

	public final void perform(MainFrame window, ActionEvent ev) {
		// Script and procedure editors run under a wait cursor. An HTML file panel runs its own
		// execute, and other panels are ignored.
		PanelView view = window.getActivePanel();
		if (view != null) {
			if (view instanceof ScriptWindow) {
				ScriptWindow query = (ScriptWindow) window.getActivePanel();
				
				// set a wait cursor
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// execute the current script
				query.executeScript();

				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if (view instanceof ProcedureEditor) {
				ProcedureEditor procedureEditor = (ProcedureEditor) window.getActivePanel();
				
				// set a wait cursor
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// execute the current script
				procedureEditor.executeProcedure();

				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if (view instanceof HtmlFilePanel) {
				view.execute();
			}
		}
	}
}
