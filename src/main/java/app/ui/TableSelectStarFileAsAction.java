/*
 * Lets the base action build the select-star script and saves it to a file under the
 * document.scripts settings key. It then writes the application settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class TableSelectStarFileAsAction extends TableSelectStarScriptActionBase
{
	public TableSelectStarFileAsAction()
	{
		super("SCRIPT_TABLE_SELECT_STAR_FILEAS");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		super.perform(window, evt);
		Properties p = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, scriptText, p, "document.scripts");
		AppConfig.setSettings(p);
	}
}
