/*
 * Runs the inherited drop-script generation, then puts the script into a query window opened for
 * the inherited context. A null script or a missing window ends it silently.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptProcedureDropAction extends ProcedureDropScriptActionBase
{
	public ScriptProcedureDropAction()
	{
		super("SCRIPT_PROCEDURE_DROP");
	}

	@Override
	public void perform(MainFrame window, ActionEvent event)
	{
		super.perform(window,event);
		if(script != null)
		{
			ScriptWindow scriptWindow = EditorLookup.openQueryWindow(window,context,false);
			if (scriptWindow != null)
				scriptWindow.setScript(script);
		}
	}
}
