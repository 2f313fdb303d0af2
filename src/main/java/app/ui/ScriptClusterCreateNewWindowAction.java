/*
 * Lets the inherited perform fill scriptText. When that text is non-null, it opens a query window
 * for the inherited context and loads the text into it, skipping the load if no window is
 * returned.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptClusterCreateNewWindowAction 
	extends ClusterCreateScriptActionBase 
{
	public ScriptClusterCreateNewWindowAction() {
		super("SCRIPT_CLUSTER_CREATE_NEWWIN");
	}
	
	@Override
	public final void perform(MainFrame mainWindow, ActionEvent evt) {
		super.perform(mainWindow, evt);
		if (scriptText != null) {
			ScriptWindow scriptWindow = EditorLookup.openQueryWindow(mainWindow, context, true);
			if (scriptWindow != null)
				scriptWindow.setScript(scriptText);
		}
	}
	
}
