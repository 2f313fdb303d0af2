/*
 * Builds the cache alter script through the base action's perform, then opens a save-as for it
 * using the application settings under "document.scripts" and writes those settings back
 * afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class

ScriptCacheAlterFileAction extends CacheConfigScriptAction
{
    public ScriptCacheAlterFileAction()
    {
        super("SCRIPT_CACHE_ALTER_FILEAS");
    }

    public final void perform(MainFrame wnd, ActionEvent e)
    {
        super.perform(wnd, e);

        Properties sp = AppConfig.getSettings();
        EditorLookup.saveScriptAs(wnd, scriptText, sp, "document.scripts");
        AppConfig.setSettings(sp);
    }
}
