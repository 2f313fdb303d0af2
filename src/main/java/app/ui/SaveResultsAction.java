/*
 * Saves the results of the active panel when it is a ScriptWindow. A FunctionEditor, any other
 * panel, or no active panel leaves nothing saved.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SaveResultsAction extends AppAction 
{
	
	public SaveResultsAction()
	{
		super("SAVE_RESULTS");
	}
	
	
	@Override
	public final void perform(MainFrame app, ActionEvent e)
	{
		PanelView doc;
		
		doc = app.getActivePanel();
		
		if (doc != null)
		{
			if (doc instanceof ScriptWindow)
				{
					ScriptWindow script_doc = (ScriptWindow)app.getActivePanel();
					script_doc.saveResults();
				}
			else if (doc instanceof FunctionEditor)
				{
					FunctionEditor function_doc = (FunctionEditor)app.getActivePanel();
					function_doc = null;
				}
		}
	}
}
