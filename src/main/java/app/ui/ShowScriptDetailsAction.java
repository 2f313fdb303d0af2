/*
 * Toggles the script-details display option and keeps the toolbar toggle button, the check-box
 * menu item and the stored show.scriptdetails setting in step.
 */
package app.ui;

import com.torsalor.datastudio.queryanalyzer.SystemInit;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public final class ShowScriptDetailsAction extends DisplayOptionsAction {

    public ShowScriptDetailsAction() {
        super("SHOW_SCRIPT_DETAILS");
    }

    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent) {
        // The stored options are loaded first, so the flag flipped below starts from the saved
        // value, not from a stale field.
        loadDisplayOptions();
        JToolBar toolBar = actionContext.getToolBar(1);

        // Both controls are found by position, and the casts throw ClassCastException if the
        // component at either position is another type.
        JToggleButton toolButton = (JToggleButton)toolBar.getComponent(SystemInit.codeEight);
        JMenuBar menuBar = actionContext.getJMenuBar();
        JMenu toolsMenu = menuBar.getMenu(3);

        JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)toolsMenu.getMenuComponent(26);
        Properties settings = null;
        if (showScriptDetails) {
            showScriptDetails = false;
            toolButton.setSelected(false);
            menuItem.setSelected(false);
            settings = AppConfig.getSettings();
            settings.setProperty("show.scriptdetails", "false");
        } else {
            showScriptDetails = true;
            toolButton.setSelected(true);
            menuItem.setSelected(true);
            settings = AppConfig.getSettings();
            settings.setProperty("show.scriptdetails", "true");
        }
        // Runs after either branch, so the new value is saved whichever way the flag was flipped.
        AppConfig.setSettings(settings);
    }
}
