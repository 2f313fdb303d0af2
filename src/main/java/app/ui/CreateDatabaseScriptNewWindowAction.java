/*
 * Builds the database creation script through CreateScriptAction, then loads the result into a
 * newly opened query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class CreateDatabaseScriptNewWindowAction extends
		CreateScriptAction
{
	public CreateDatabaseScriptNewWindowAction()
	{
		super("SCRIPT_DATABASE_CREATE_NEWWIN");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

	    ScriptWindow dbMgr = null;

		if ( scriptText != null )
		{
		    // Skipped when the base left scriptText null, for example when there is no selection,
		    // no connection or no catalog.
		    dbMgr = EditorLookup.openQueryWindow(client, context, true);
		    if ( dbMgr != null )
		        dbMgr.setScript(scriptText);
		}
	}
}
