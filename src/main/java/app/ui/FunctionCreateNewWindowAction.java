/*
 * Lets the base perform set script. If script is non-null, it opens a query window for context
 * with true and loads the script, skipping a null window.
 */
package app.ui;

import java.awt.event.ActionEvent;

/** Function create new window action */
public final class FunctionCreateNewWindowAction extends FunctionCreateScriptActionBase
{
	public FunctionCreateNewWindowAction()
	{
		super("SCRIPT_FUNCTION_CREATE_NEWWIN");
	}

	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		super.perform(window,e);
		if (script != null)
		{
			ScriptWindow sheet = EditorLookup.openQueryWindow(window,context,true);
			if (sheet != null)
				sheet.setScript(script);
		}
	}
}
