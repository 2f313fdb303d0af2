/*
 * Generates an index-creation script through the base action and, when one is produced, opens a
 * query window in the action's context showing it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class IndexCreateAction extends IndexCreateScriptActionBase
{
	public IndexCreateAction()
	{
		super("SCRIPT_INDEX_CREATE");
	}

	@Override
	public final void perform(final MainFrame w, ActionEvent e)
	{
		super.perform(w, e);

		// A null script means nothing was generated, so no window opens.
		if(script != null)
		{
			ScriptWindow q = EditorLookup.openQueryWindow(w, context, false);
			if(q != null) q.setScript(script);
		}
	}

}
