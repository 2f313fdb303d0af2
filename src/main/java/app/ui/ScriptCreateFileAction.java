/*
 * Saves the script prepared by the base class's perform through EditorLookup.saveScriptAs, passing
 * it the settings and the document.scripts key. It then hands the settings back to AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptCreateFileAction extends FunctionCreateScriptActionBase
{
    public ScriptCreateFileAction()
    {
        super("SCRIPT_FUNCTION_CREATE_FILEAS");
    }

    @Override
    public final void perform(MainFrame frame,
                              ActionEvent e)
    {
        super.perform(frame, e);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(frame, this.script, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
