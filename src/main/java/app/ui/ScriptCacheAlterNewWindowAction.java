/*
 * Runs the inherited cache script generation and returns when scriptText is null. Otherwise it
 * opens a query window with true as the third argument and places the script text in it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptCacheAlterNewWindowAction extends CacheConfigScriptAction
{
	public ScriptCacheAlterNewWindowAction()
	{
		super("SCRIPT_CACHE_ALTER_NEWWIN");
	}
	
	// perform method
	@Override
	public final void perform(MainFrame tw, ActionEvent ae)
	{
		super.perform(tw, ae);

		if (scriptText == null) return;
		
		ScriptWindow qw = EditorLookup.openQueryWindow(tw, context, true);
		if (qw != null)
			qw.setScript(scriptText);
	}
}
