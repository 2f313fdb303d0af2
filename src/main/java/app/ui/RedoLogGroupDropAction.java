/*
 * Runs the inherited script generation and, when a script results, opens a query window for the
 * context and puts the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class RedoLogGroupDropAction extends RedoLogGroupDropScriptActionBase {

	public RedoLogGroupDropAction()
	{
		super("SCRIPT_REDOLOGGROUP_DROP_NEWWIN");
	}
	
	@Override
	public void perform(MainFrame owner, ActionEvent e)
	{
		super.perform(owner,e);
		if (generatedScript == null) return;
		ScriptWindow q = EditorLookup.openQueryWindow(owner,context,true);
		if (q == null) return;
		q.setScript(generatedScript);
	}
}
