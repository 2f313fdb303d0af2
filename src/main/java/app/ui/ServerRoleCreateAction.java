package app.ui;

import java.awt.event.ActionEvent;

public final class ServerRoleCreateAction extends CreateObjectScriptAction
{
	public ServerRoleCreateAction()
	{
		super("SCRIPT_SERVERROLE_CREATE");
	}

	@Override
	public final void perform(final MainFrame window, ActionEvent e)
	{
		// The superclass sets script and context. Nothing is shown when no script results or no
		// window opens.
		super.perform(window, e);

		if(script != null)
		{
			ScriptWindow q = EditorLookup.openQueryWindow(window, context, false);

			if(q != null)
			{
				q.setScript(script);
			}
		}
	}

}
