/*
 * Moves focus to the main window's next panel; the event argument is not used.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class WindowCycleFrameAction extends AppAction
{
	public WindowCycleFrameAction()
	{
		super("WINDOW_CYCLE_FRAME_VIEW");
	}

	/**
	 * Performs the action
	 * @param event event
	 */
	@Override
	public void perform(MainFrame window, ActionEvent event)
	{
		window.focusNextPanel();
	}
}
