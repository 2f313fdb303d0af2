/*
 * Runs the inherited cache-configuration script builder, then shows any script it produced in a
 * query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

final public class AlterCacheScriptAction extends CacheConfigScriptAction
{
	public AlterCacheScriptAction()
	{
		super("SCRIPT_CACHE_ALTER");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

	    ScriptWindow dbMgr = null;

		if ( scriptText != null )
		{
				// Passes false as the third argument, where the NEWWIN actions pass true.
				dbMgr = EditorLookup.openQueryWindow(client, context, false);
		
				if ( dbMgr != null )
				    dbMgr.setScript(scriptText);
		}
	}
}
