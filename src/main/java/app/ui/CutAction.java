/*
 * Sends a cut to the active panel when it is a script window, procedure editor or function editor.
 * With no active panel, or with a panel of any other kind, nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

/** Cuts the highlighted text to the clipboard. */
public final class CutAction extends AppAction
{
	public CutAction()
	{
		super("CUT");
	}

	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		PanelView currentWindow = null;
		if ((currentWindow = window.getActivePanel()) != null)
		{
			if (currentWindow instanceof ScriptWindow)
			{
				// Each branch fetches the active panel again for the cast, after the check on
				// currentWindow.
				ScriptWindow sheet = (ScriptWindow)window.getActivePanel();
				sheet.cut();
			}
			else if (currentWindow instanceof ProcedureEditor)
			{
				ProcedureEditor t = (ProcedureEditor)window.getActivePanel();
				t.cut();
			}
			else if (currentWindow instanceof FunctionEditor)
			{
				FunctionEditor t = (FunctionEditor)window.getActivePanel();
				t.cut();
			}
		}
	}
}
