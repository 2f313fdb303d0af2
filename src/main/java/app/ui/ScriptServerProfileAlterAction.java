/*
 * Lets the parent action build scriptText, then passes it to EditorLookup.saveScriptAs with the
 * "document.scripts" settings key and stores the settings object back through AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptServerProfileAlterAction extends ScriptTextAction
{

    public ScriptServerProfileAlterAction()
    {
        super("SCRIPT_SERVERPROFILE_ALTER_FILEAS");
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
