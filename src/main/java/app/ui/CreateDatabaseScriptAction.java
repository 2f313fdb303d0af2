/*
 * Runs the inherited database create-script action, then shows any script it left in scriptText in
 * a query window opened with the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateDatabaseScriptAction extends CreateScriptAction
{
	public CreateDatabaseScriptAction()
	{
		super("SCRIPT_DATABASE_CREATE");
	}

	@Override
	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

		// Nothing opens when the superclass left scriptText null.
		if (scriptText != null)
		{
			ScriptWindow window = EditorLookup.openQueryWindow(client, context, false);
			if (window != null)
				window.setScript(scriptText);
		}
	}
}
