/*
 * After the inherited perform runs, passes scriptText, the loaded settings and the
 * "document.scripts" key to EditorLookup.saveScriptAs, then writes the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class DropServerProfileFileAction extends ServerProfileDropScriptActionBase {
    public DropServerProfileFileAction() {
        super("SCRIPT_SERVERPROFILE_DROP_FILEAS");
    }
    
    @Override
    public final void perform(MainFrame desktop, ActionEvent E) {
        super.perform(desktop, E);
        Properties p = AppConfig.getSettings();
        EditorLookup.saveScriptAs(desktop, scriptText, p, "document.scripts");
        AppConfig.setSettings(p);
    }
}
