/*
 * Runs the inherited script generation, then opens a query window for this action's context and
 * loads the script into it; nothing opens when the base leaves script null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ArrayTypeReplaceAction extends ArrayTypeReplaceScriptActionBase
{
	public ArrayTypeReplaceAction()
	{
		super("SCRIPT_ARRAYTYPE_REPLACE");
	}

	@Override
	public final void perform(MainFrame owner, ActionEvent event)
	{
		ScriptWindow script_window;


		super.perform(owner, event);
		if ( script != null )
		{
			script_window = EditorLookup.openQueryWindow(owner, this.context, false);
			if ( script_window != null )
				script_window.setScript(script);
		}
	}
}
