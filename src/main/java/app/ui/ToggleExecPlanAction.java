package app.ui;

import com.torsalor.datastudio.queryanalyzer.SystemInit;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Flips showExecPlan and keeps the toolbar button, the menu check item and the saved
 * "show.execplan" setting in step.
 */
public final class ToggleExecPlanAction extends DisplayOptionsAction {

    public ToggleExecPlanAction() {
        super("SHOW_EXEC_PLAN");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        loadDisplayOptions();

        // Controls are found by position: toolbar 1 at SystemInit.codeSix, menu 3 at item 24.
        JToolBar toolBar = window.getToolBar(1);
        JToggleButton button = (JToggleButton) toolBar.getComponent(SystemInit.codeSix);
        JMenuBar menuBar = window.getJMenuBar();
        JMenu menu = menuBar.getMenu(3);
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) menu.getMenuComponent(24);

        Properties settings = AppConfig.getSettings();
        showExecPlan = !showExecPlan;
        button.setSelected(showExecPlan);
        item.setSelected(showExecPlan);
        settings.setProperty("show.execplan", showExecPlan ? "true" : "false");
        AppConfig.setSettings(settings);
    }
}
