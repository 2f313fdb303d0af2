package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a query window holding the script that drops the selected server
 * profile.
 */
public final class ServerProfileDropScriptAction extends ServerProfileDropScriptActionBase
{
	/**
	 * Creates an instance of the "drop server profile" script action.
	 */
	public ServerProfileDropScriptAction()
	{
		super("SCRIPT_SERVERPROFILE_DROP");
	}

	/**
	 * Lets the base action build the script, then puts it into a new query
	 * window.
	 * 
	 * @param parent the main window
	 * @param e the action event
	 */
	@Override
	public final void perform(MainFrame parent, ActionEvent e)
	{
		super.perform(parent, e);
		// Nothing opens when the base action built no script. A null window also skips setting the
		// text.
		if (scriptText != null)
		{
			ScriptWindow w = EditorLookup.openQueryWindow(parent, context, false);
			if (w != null)
				w.setScript(scriptText);
		}
	}

}
