/*
 * Hands the automation named by this action's key to the active panel. A script window gets it
 * through automate, a procedure editor through removeProcedure, and any other panel is ignored.
 * The wait cursor is shown while each call runs.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class IntroDeleteAction extends AppAction {
	public IntroDeleteAction() {
		super("MENU_AUTOMATE_INTRODELETE");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {		
		final PanelView activePanel;
		
		if ((activePanel = window.getActivePanel()) != null) {
			if (activePanel instanceof ScriptWindow) {
				// getActivePanel is called again for the cast. The instanceof test above was made
				// on the first result.
				final ScriptWindow scriptWindow = (ScriptWindow)window.getActivePanel();
				// Other panel types are ignored.
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				scriptWindow.automate(this.name);
				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if (activePanel instanceof ProcedureEditor) {
				final ProcedureEditor editor = (ProcedureEditor)window.getActivePanel();
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				editor.removeProcedure(this.name);
				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
