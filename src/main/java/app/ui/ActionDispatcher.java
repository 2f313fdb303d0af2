/*
 * Routes window-level action commands to the MainFrame in the panel field by exact string match,
 * calling a close, cycle or cancel method on it. The frame comes from the constructor or
 * setContext and must be set before a matching command arrives. A null event, a null command or an
 * unmatched string does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Dispatches panel view commands to the main window.
 */
public final class ActionDispatcher implements SessionAwareListener {
	private MainFrame panel;

	public ActionDispatcher() { }
	
	public ActionDispatcher(MainFrame panel) {
		this.panel = panel;
	}

	public final void setContext(MainFrame panel) {
		this.panel = panel;
	}
	
	public final MainFrame getContext() {
		return panel;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		if (ev == null) return;
		String cmd = ev.getActionCommand();
		if (cmd == null) return;
		
		if (cmd.equals("CLOSE_PANEL_VIEW")) {
			panel.closeActivePanel(false, false);
		}
		else if (cmd.equals("CLOSE_ALL_BUT_THIS_PANEL_VIEW")) {
			panel.closeAllPanels(true, false, false);
		}
		else if (cmd.equals("CLOSE_ALL_PANEL_VIEW")) {
			panel.closeAllPanels(true, false, true);
		}
		else if (cmd.equals("FORWARD_CYCLE_PANEL_VIEW")) {
			// Both cycle commands call the same method and pass the command string through
			// unchanged.
			panel.cyclePanel(cmd);
		}
		else if (cmd.equals("BACKWARD_CYCLE_PANEL_VIEW")) {
			panel.cyclePanel(cmd);
		}
		else if (cmd.equals("FORWARD_CYCLE_PANEL_VIEW_PUMP")) {
			panel.cancelActivePanel();
		}
	}
}
