/*
 * Runs the inherited script generation, passes the resulting script to EditorLookup.saveScriptAs
 * under the "document.scripts" key, and writes the settings object back through AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptNicknameFileAsAction extends ProcedureScriptAction
{

    public ScriptNicknameFileAsAction()
    {
        super("SCRIPT_NICKNAME_DROP_FILEAS");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        super.perform(mainwindow, actionevent);
        Properties properties = AppConfig.getSettings();
        EditorLookup.saveScriptAs(mainwindow, script, properties, "document.scripts");
        AppConfig.setSettings(properties);
    }
}
