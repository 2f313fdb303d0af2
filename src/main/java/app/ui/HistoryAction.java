/*
 * Action registered under the key HISTORY. Performing it hands the main frame to QueryHistory.show
 * and does nothing else.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class HistoryAction
	extends AppAction
{
	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public HistoryAction()
	{
		super("HISTORY");
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		// The frame is passed as the context, and no result is read back.
		QueryHistory.show(aContext);
	}

}
