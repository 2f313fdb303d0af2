/*
 * Generates the view drop script through the parent, then offers it for saving to a file with the
 * stored settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class ViewScriptFileAction extends ViewDropScriptActionBase
{
	public ViewScriptFileAction()
	{
		super("SCRIPT_VIEW_DROP_FILEAS");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(client, script, props, "document.scripts");
		// Saved back, so any change saveScriptAs makes to props persists.
		AppConfig.setSettings(props);
	}
}
