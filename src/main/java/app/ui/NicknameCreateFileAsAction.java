/*
 * Builds the nickname's create script through the base action, hands it and the loaded settings
 * under the "document.scripts" key to EditorLookup.saveScriptAs, then stores the settings back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class NicknameCreateFileAsAction extends NicknameCreateScriptActionBase {
    public NicknameCreateFileAsAction() {
        super("SCRIPT_NICKNAME_CREATE_FILEAS");
    }
    
    @Override
    public final void perform(final MainFrame context, final ActionEvent actionEvent) {
        // Fills super.script, which stays null when there is no selection, connection or nickname.
        super.perform(context, actionEvent);
        final Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(context, super.script, settings, "document.scripts");
        // Stored after the save call, so any change that call makes to the settings is kept.
        AppConfig.setSettings(settings);
    }
}
