/*
 * Lets the inherited perform produce the script, then offers a save-as dialog for it under the
 * document.scripts key. Afterwards it passes the same Properties object back to
 * AppConfig.setSettings.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptReplaceFileAction extends ViewReplaceScriptActionBase
{
    public ScriptReplaceFileAction()
    {
        super("SCRIPT_VIEW_REPLACE_FILEAS");
    }


    @Override
    public final void perform(MainFrame window, ActionEvent evt)
    {
        super.perform(window, evt);
        Properties prop = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, this.scriptText, prop, "document.scripts");
        AppConfig.setSettings(prop);
    }
}
