package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ToggleQueryStatsAction extends AppAction {

    public ToggleQueryStatsAction() {
        super("WINDOW_SHOW_QUERYSTATS");
    }

    /**
     * invoked when the action occurs
     *
     * @param context is the action context
     * @param ignored is the (ignored) actionevent
     */
    @Override
    public final void perform(MainFrame context, ActionEvent ignored) {

        // A missing setting defaults to "true", so the first toggle turns query stats off.
        Properties settingsProperties = AppConfig.getSettings();
        String settingsProp = settingsProperties.getProperty("results.display.querystats", "true");
        // Any value other than exactly "true", including the one written below, reads as off and
        // toggles back to "true".
        if (settingsProp.equals("true")) {
            settingsProperties.setProperty("results.display.querystats", "");
        } else {
            settingsProperties.setProperty("results.display.querystats", "true");
        }
        AppConfig.setSettings(settingsProperties);
    }
}
