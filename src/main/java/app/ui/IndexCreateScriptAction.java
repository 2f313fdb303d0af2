/*
 * Generates the index script through the base action, then hands it to the save-as flow under the
 * "document.scripts" key and stores the settings back afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class IndexCreateScriptAction extends IndexCreateWithStorageScriptActionBase
{
	public IndexCreateScriptAction()
	{
		super("SCRIPT_INDEX_CREATE_W_STORAGE_FILEAS");
	}

	@Override
	public final void perform(MainFrame parent, ActionEvent event)
	{
		Properties settings;

		super.perform(parent, event);
		settings = AppConfig.getSettings();
		EditorLookup.saveScriptAs(parent, this.script, settings, "document.scripts");
		AppConfig.setSettings(settings);
	}
}
