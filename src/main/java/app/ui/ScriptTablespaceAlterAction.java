/*
 * Runs the base action to build a tablespace ALTER script; only when a script was produced, it
 * opens a query window for the context and loads the script.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTablespaceAlterAction extends TablespaceAlterScriptActionBase
{

	public ScriptTablespaceAlterAction()
	{
		super("SCRIPT_TABLESPACE_ALTER");
	}


	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		
		if (generatedScript != null)
		{
			ScriptWindow uwin = EditorLookup.openQueryWindow(window, context, false);
			if (uwin != null)
			{
				uwin.setScript(generatedScript);
			}
		}

	}



}
