/*
 * Builds the alter server profile script through the base action. If a script was produced, it
 * opens a query window for the same context and puts the script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ServerProfileAlterQueryWindowAction extends ScriptTextAction
{
	public ServerProfileAlterQueryWindowAction()
	{
		super("SCRIPT_SERVERPROFILE_ALTER");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		super.perform(window, evt);
		if (scriptText != null)
		{
			ScriptWindow sw = EditorLookup.openQueryWindow(window, context, false);
			if (sw != null)
				sw.setScript(scriptText);
		}
	}
}
