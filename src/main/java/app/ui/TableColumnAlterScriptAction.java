/*
 * Generates a column-alter script through the base perform, then offers to save script as a file.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableColumnAlterScriptAction
extends StatementScriptAction
{
	public TableColumnAlterScriptAction()
	{
		super("SCRIPT_TABLE_COLUMN_ALTER_FILEAS");
	}

	@Override
	public final void perform(MainFrame w, ActionEvent e)
	{
		super.perform(w,e);

		// save
		Properties props = AppConfig.getSettings();
		// Settings are fetched, passed to saveScriptAs with the document.scripts key, then handed
		// back through setSettings.
		EditorLookup.saveScriptAs(w, script, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
