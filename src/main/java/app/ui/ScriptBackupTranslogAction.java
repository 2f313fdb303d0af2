/*
 * Runs the inherited script generation, then, if a script was produced, opens a query window
 * through EditorLookup with the action's context and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptBackupTranslogAction extends ScriptGeneratorAction
{
	public ScriptBackupTranslogAction()
	{
		super("SCRIPT_BACKUP_BACKUP_TRANSLOG");
	}
	
	// perform method
	@Override
	public final void perform(MainFrame tw, ActionEvent ae)
	{
		super.perform(tw, ae);
		
		if (script == null) return;
		
		// If openQueryWindow returns null, nothing is shown.
		ScriptWindow qw = EditorLookup.openQueryWindow(tw, context, false);
		if (qw != null)
			qw.setScript(script);
	}
}
