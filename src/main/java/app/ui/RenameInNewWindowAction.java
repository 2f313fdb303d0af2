/*
 * Runs the inherited script generation and, when it produces text, opens a query window for the
 * context and places the script in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RenameInNewWindowAction extends IndexScriptAction
{
	public RenameInNewWindowAction()
	{
		super("SCRIPT_BACKUP_RENAME_NEWWIN");
	}

	@Override
	public final void perform(MainFrame mainWin, ActionEvent e)
	{
		super.perform(mainWin, e);
		
		ScriptWindow scriptWin;

		if (scriptText != null)
		{
			scriptWin = EditorLookup.openQueryWindow(mainWin, context, true);
			if (scriptWin != null)
			{
				scriptWin.setScript(scriptText);
			}
		}
	}
}
