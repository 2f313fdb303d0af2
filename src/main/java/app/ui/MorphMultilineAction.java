/*
 * Runs the multiline automation on the active panel when that panel is a ScriptWindow, passing the
 * action name and showing a wait cursor meanwhile; other panels are ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class MorphMultilineAction extends AppAction
{
	public MorphMultilineAction()
	{
		super("MENU_AUTOMATE_MORPHMULTILINE");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent event)
	{
		PanelView panel;

		if	(((panel = window.getActivePanel()) != null) && (panel instanceof ScriptWindow))
		{
			ScriptWindow view = (ScriptWindow)window.getActivePanel();

			window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			view.automate(name);
			window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
