/*
 * Runs the inherited routine script build, then offers the script for saving under the
 * document.scripts settings key and writes the settings back to AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class SchemaDropFileAsAction extends ScriptRoutineAction
{
    public SchemaDropFileAsAction()
    {
        super("SCRIPT_SCHEMA_DROP_FILEAS");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        super.perform(mainWindow, actionEvent);

        Properties defaults = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainWindow, script, defaults, "document.scripts");
        AppConfig.setSettings(defaults);
    }

}
