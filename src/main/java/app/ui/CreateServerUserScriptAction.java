/*
 * Runs the inherited server-user create-script action, then places generatedScript in a query
 * window opened with the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateServerUserScriptAction
	extends ServerUserCreateScriptActionBase
{
	public CreateServerUserScriptAction()
	{
		super("SCRIPT_SERVERUSER_CREATE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame aContext, ActionEvent anEvent)
	{
		super.perform(aContext, anEvent);
		// No window opens when the superclass left generatedScript null.
		if (generatedScript == null) return;

		final ScriptWindow window =
		EditorLookup.openQueryWindow(aContext, this.context, true);

		if (window != null)
			window.setScript(generatedScript);
	}
}
