package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableAlterFileGroupAction extends TableAlterScriptActionBase
{
	public TableAlterFileGroupAction()
        {
		super("SCRIPT_TABLE_ALTER_FILEAS");
	}

	/**
	 * Saves the generated script through EditorLookup under the "document.scripts" settings key.
	 * The same Properties object is then passed back to AppConfig.
	 */
	@Override
	public void perform(MainFrame window, ActionEvent event)
        {
		super.perform(window,event);
                Properties settings = AppConfig.getSettings();
                EditorLookup.saveScriptAs(window, script, settings, "document.scripts");
                AppConfig.setSettings(settings);
	}
}
