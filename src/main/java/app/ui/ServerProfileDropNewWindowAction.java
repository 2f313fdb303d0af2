package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a new query window holding the script that drops the selected server profile.
 */
public final class ServerProfileDropNewWindowAction extends ServerProfileDropScriptActionBase
{
	public ServerProfileDropNewWindowAction()
	{
		super("SCRIPT_SERVERPROFILE_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame parent, ActionEvent e)
	{
		super.perform(parent, e);
		// Nothing opens when the base action built no script.
		if (scriptText != null)
		{
			ScriptWindow w = EditorLookup.openQueryWindow(parent, context, true);
			if (w != null)
				w.setScript(scriptText);
		}
	}
}
