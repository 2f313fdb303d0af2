/*
 * Sends a paste to the active panel when it is a script window, procedure editor or function
 * editor; any other panel, or no active panel, is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class PasteAction extends AppAction
{
	public PasteAction()
	{
		super("PASTE");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent event)
	{
		//forward the paste to the active panel
		PanelView panel = context.getActivePanel();
		
		if(panel != null)
		{
			if(panel instanceof ScriptWindow)
			{
				// The cast reads the active panel again and relies on it being the same panel the
				// instanceof check just tested.
				ScriptWindow editor = (ScriptWindow)context.getActivePanel();
				editor.paste();
			}
			else if(panel instanceof ProcedureEditor)
			{
				ProcedureEditor editor = (ProcedureEditor)context.getActivePanel();
				editor.paste();
			}
			else if(panel instanceof FunctionEditor)
			{
				FunctionEditor editor = (FunctionEditor)context.getActivePanel();
				editor.paste();
			}			
		}
	}
}
