/*
 * Builds the column create script through the parent action, then saves scriptText with
 * EditorLookup.saveScriptAs under "document.scripts" and writes the settings back through
 * AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptTableColumnFileAsAction extends TableColumnCreateScriptActionBase
{

    public ScriptTableColumnFileAsAction()
    {
        super("SCRIPT_TABLE_COLUMN_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        super.perform(mainwindow, actionevent);
        Properties properties = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainwindow, scriptText, properties, "document.scripts");
        AppConfig.setSettings(properties);
    }
}
