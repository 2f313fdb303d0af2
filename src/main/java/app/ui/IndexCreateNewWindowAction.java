package app.ui;

import java.awt.event.ActionEvent;

public final class IndexCreateNewWindowAction extends IndexCreateScriptActionBase
{
	public IndexCreateNewWindowAction()
	{
		super("SCRIPT_INDEX_CREATE_NEWWIN");
	}

	@Override
	public final void perform(final MainFrame w, ActionEvent e)
	{
		// The superclass fills script. A new query window is shown only when both the script and
		// the window exist.
		super.perform(w, e);

		if(script != null)
		{
			ScriptWindow q = EditorLookup.openQueryWindow(w, context, true);
			if(q != null) q.setScript(script);
		}
	}

}
