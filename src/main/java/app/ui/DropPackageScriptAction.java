/*
 * Opens the package drop script built by the base class in a new query window, and does nothing
 * when no script was produced or no window opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropPackageScriptAction extends PackageDropScriptActionBase
{
	public DropPackageScriptAction()
	{
		super("SCRIPT_PACKAGE_DROP");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		super.perform(window, e);
		if (this.script == null) return;
		ScriptWindow scriptWindow = null;
		scriptWindow = EditorLookup.openQueryWindow(window, this.context, false);
		if (scriptWindow == null) return;
		scriptWindow.setScript(this.script);
	}

}
