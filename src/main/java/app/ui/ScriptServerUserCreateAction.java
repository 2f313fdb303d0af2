/*
 * Generates a server-user create script through the superclass and loads it into a query window
 * from EditorLookup, opened with the flag false.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptServerUserCreateAction
	extends ServerUserCreateScriptActionBase
{
	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public ScriptServerUserCreateAction()
	{
		super("SCRIPT_SERVERUSER_CREATE");
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		super.perform(aContext, anEvent);
		// Nothing is opened when the superclass produced no script.
		if (generatedScript == null) return;

		final ScriptWindow window =
		EditorLookup.openQueryWindow(aContext, context, false);

		// A null window leaves the script unshown, and no error is reported.
		if (window != null)
 		window.setScript(generatedScript);
	}

}
