/*
 * Builds a tablespace alter script through the parent action, then loads it into a freshly opened
 * query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class AlterTablespaceNewWindowAction extends TablespaceAlterScriptActionBase
{
	public AlterTablespaceNewWindowAction()
	{
		super("SCRIPT_TABLESPACE_ALTER_NEWWIN");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

	    ScriptWindow dbMgr = null;

		if ( generatedScript != null )
		{
		    // True here, as in the other NEWWIN commands, while the plain script actions pass
		    // false.
		    dbMgr = EditorLookup.openQueryWindow(client, context, true);

		    if ( dbMgr != null )
		        dbMgr.setScript(generatedScript);
		}
	}
}
