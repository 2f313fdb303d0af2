/*
 * Builds a full table creation script through ScriptBuilderAction, then shows it in a new query
 * window.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class CreateTableScriptNewWindowAction extends ScriptBuilderAction
{
	public CreateTableScriptNewWindowAction()
	{
		super("SCRIPT_TABLE_CREATEFULL_NEWWIN");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

	    ScriptWindow scriptWindow = null;

		if ( script != null )
		{
		    // Runs only when the parent produced a script; the window may still come back null.
		    scriptWindow = EditorLookup.openQueryWindow(client, context, true);

		    if ( scriptWindow != null )
		        scriptWindow.setScript(script);
		}
	}
}
