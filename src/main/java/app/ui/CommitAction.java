/*
 * Commits the current work in the active panel when that panel is a ScriptWindow, and does nothing
 * for any other panel or when none is active.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CommitAction extends AppAction {

	public CommitAction(){
		super("COMMIT");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent ev){
		PanelView panel;
		ScriptWindow scriptWnd;

		panel = window.getActivePanel();
		if (panel == null || panel instanceof ScriptWindow == false)
			return;

		scriptWnd = (ScriptWindow) window.getActivePanel();
		scriptWnd.commit();
	}

}
