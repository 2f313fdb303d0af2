/*
 * Generates the database device alter script through the parent, then offers it for saving to a
 * file using the stored settings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

final public class DatabaseDeviceScriptAction extends DeviceScriptAction
{
	public DatabaseDeviceScriptAction()
	{
		super("SCRIPT_DATABASEDEVICE_ALTER_FILEAS");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
		super.perform(client, e);

		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(client, scriptText, props, "document.scripts");
		// Written back, so any change saveScriptAs makes to props is kept.
		AppConfig.setSettings(props);
	}
}
