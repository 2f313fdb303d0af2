/*
 * Generates a nickname drop script through the base action and, when one is produced, loads it
 * into a newly opened query window for the action's context.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NicknameDropAction extends ProcedureScriptAction
{
	public NicknameDropAction()
	{
		super("SCRIPT_NICKNAME_DROP");
	}

	@Override
	public final void perform(final MainFrame window, ActionEvent e)
	{
		super.perform(window, e);

		if(script != null)
		{
			// The last argument false is passed unchanged to openQueryWindow.
			ScriptWindow q = EditorLookup.openQueryWindow(window, context, false);

			if(q != null)
			{
				q.setScript(script);
			}
		}
	}

}
