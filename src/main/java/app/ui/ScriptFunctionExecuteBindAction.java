/*
 * Runs the inherited bind script generation; when that leaves a non-null script, it opens a query
 * window with the action's context and shows the script there.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptFunctionExecuteBindAction extends ScriptFunctionBindAction
{
	public ScriptFunctionExecuteBindAction()
	{
		super("SCRIPT_FUNCTION_EXECUTE_BIND");
	}
	
	@Override
	public final void perform(MainFrame tw, ActionEvent ae)
	{
		super.perform(tw, ae);

		if (script == null) return;
		
		ScriptWindow qw = EditorLookup.openQueryWindow(tw, context, false);
		if (qw != null)
			qw.setScript(script);
	}
}
