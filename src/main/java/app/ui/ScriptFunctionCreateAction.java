package app.ui;

import java.awt.event.ActionEvent;

/** Function create action */
public final class ScriptFunctionCreateAction extends FunctionCreateScriptActionBase
{
	public ScriptFunctionCreateAction()
	{
		super("SCRIPT_FUNCTION_CREATE");
	}

	/**
	 * Passes false to openQueryWindow. Nothing opens if no script was generated or no window comes
	 * back.
	 */
	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		super.perform(window,e);
		if (script != null)
		{
			ScriptWindow sheet = EditorLookup.openQueryWindow(window,context,false);
			if (sheet != null)
				sheet.setScript(script);
		}
	}
}
