package app.ui;

import java.awt.event.ActionEvent;

public final class DisableJobAction extends AppAction
{

	public DisableJobAction()
	{
		super("MANAGE_JOB_DISABLE");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		
		//
		// gather the current connector/type hierarchy information from the selected tree node(s)
		//
		ObjectSelection selection = SchemaNodeInfoExtractor.fromSelection(window);
		if (selection == null)
		{
			return;
		}
		else if (selection.connection != null && selection.source != null)
		{
			return;
		}
		
	}

	
}
