/*
 * Lets the base perform set generatedScript and, if it is non-null, loads it into a query window
 * opened with false, where the new-window actions pass true.
 */
package app.ui;

import java.awt.event.ActionEvent;

/** Table create script action */
public final class TableCreateScriptAction extends TableCreateScriptActionBase
{
	public TableCreateScriptAction()
	{
		super("SCRIPT_TABLE_CREATE");
	}

	@Override
	public final void perform(MainFrame window,ActionEvent e)
	{
		super.perform(window,e);
		if (generatedScript != null)
		{
			ScriptWindow sheet = EditorLookup.openQueryWindow(window,context,false);
			if (sheet != null)
				sheet.setScript(generatedScript);
		}
	}
}
