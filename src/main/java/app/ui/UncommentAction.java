/*
 * Runs the uncomment automation only when the active panel is a script window, passing this
 * action's inherited name. The frame shows a wait cursor while it runs.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/** Uncomment comments action */
public final class UncommentAction extends AppAction
{
	public UncommentAction()
	{
		super("MENU_AUTOMATE_UNCOMMENTCMT");
	}

	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		PanelView currentWindow = null;
		if ((currentWindow = window.getActivePanel()) != null)
		{
			if (currentWindow instanceof ScriptWindow)
			{
				ScriptWindow sheet = (ScriptWindow)window.getActivePanel();
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				sheet.automate(name);
				window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
