/*
 * Lets the base perform build scriptText, then opens a query window for context and loads the
 * script into it. Nothing opens when scriptText is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 *	Create cluster through query window.
 */
public final class ScriptClusterCreateAction extends ClusterCreateScriptActionBase
{
	public ScriptClusterCreateAction()
	{
		super("SCRIPT_CLUSTER_CREATE");
	}
		
	public final void perform(MainFrame window, ActionEvent evt)
	{
		super.perform(window, evt);
		
		if(scriptText != null)
		{
			ScriptWindow qwin;
			qwin = EditorLookup.openQueryWindow(window, context, false);
			if(qwin != null)
				qwin.setScript(scriptText);
		}
		
		return;
	}
}
