package app.ui;

import java.awt.event.ActionEvent;

public final class AutocompleteAction extends AppAction {
	public AutocompleteAction() {
		super("AUTOCOMPLETE");
	}

	/**
	 * Switches auto completion on or off in the active query window. Any other panel, or none,
	 * is ignored.
	 */
	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		PanelView panelView;
		if ((panelView = mainWindow.getActivePanel()) != null
				&& panelView instanceof ScriptWindow) {
			((ScriptWindow) panelView).toggleAutoComplete();
		}
	}
}
