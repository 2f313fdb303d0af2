/*
 * Routes the action to the autoOnAllSchemas method of whichever panel the main frame reports as
 * active.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AutoOnAllSchemasAction
extends AppAction
{
	public AutoOnAllSchemasAction()
	{
		super("AUTOONALLSCHEMAS");
	}

	@Override
	public final void perform(MainFrame w, ActionEvent e)
	{
		// Only ScriptWindow and ProcedureEditor respond. With any other panel, or none, nothing
		// happens.
		PanelView panel = w.getActivePanel();
		if (panel != null)
		{
			if (panel instanceof ScriptWindow)
			{
				// getActivePanel is called again for the cast and is expected to return the same
				// panel tested above.
				ScriptWindow queryPanel = (ScriptWindow)w.getActivePanel();
				queryPanel.autoOnAllSchemas();
			}
			else if (panel instanceof ProcedureEditor)
			{
				ProcedureEditor transferTab = (ProcedureEditor)w.getActivePanel();
				transferTab.autoOnAllSchemas();

			}
		}
	}
}
