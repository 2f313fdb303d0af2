/*
 * Runs the base cache drop-script action, then passes the inherited script to
 * EditorLookup.saveScriptAs with the current settings under "document.scripts", writing the
 * settings back afterward.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptCacheDropFileAsAction extends CacheDropScriptActionBase {

    public ScriptCacheDropFileAsAction() {
        super("SCRIPT_CACHE_DROP_FILEAS");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        super.perform(window, e);
        Properties props = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, script, props, "document.scripts");
        AppConfig.setSettings(props);
    }
}
