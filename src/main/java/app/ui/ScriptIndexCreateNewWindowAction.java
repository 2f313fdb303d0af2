/*
 * Builds an index-create script through the superclass and shows it in a query window that
 * EditorLookup opens with the flag true.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptIndexCreateNewWindowAction
	extends IndexCreateWithStorageScriptActionBase
{
	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public ScriptIndexCreateNewWindowAction()
	{
		super("SCRIPT_INDEX_CREATE_W_STORAGE_NEWWIN");
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		super.perform(aContext, anEvent);
		// A null script means the superclass produced nothing, so no window is opened.
		if (script == null) return;

		final ScriptWindow window =
			EditorLookup.openQueryWindow(aContext, context, true);

		// If no window could be opened, the script is dropped.
		if (window == null) return;

		window.setScript(script);
	}

}
