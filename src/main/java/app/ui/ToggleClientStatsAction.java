/*
 * Flips the client statistics setting and keeps a toolbar toggle button, a menu check item and the
 * "show.clientstats" property in step. The current state is reloaded by loadDisplayOptions before
 * flipping. The new value is stored through AppConfig after both widgets are updated.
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

public final class ToggleClientStatsAction extends DisplayOptionsAction {


        public ToggleClientStatsAction() {
                super("SHOW_CLIENT_STATS");
                }
                

        public final void perform(MainFrame window, ActionEvent event) {
                // The flip starts from the reloaded showClientStats value rather than whatever the
                // field held before.
                loadDisplayOptions();

                // Both widgets are found by position: the index in SystemInit.codeSeven on toolbar
                // 1, and item 25 of menu 3. If either layout changes, these casts fail or pick a
                // different component.
                int stat = SystemInit.codeSeven;
                JToolBar toolBar = window.getToolBar(1);
                JToggleButton button = (JToggleButton) toolBar.getComponent(stat);
                JMenuBar menuBar = window.getJMenuBar();
                JMenu menu = menuBar.getMenu(3);
                JCheckBoxMenuItem item = (JCheckBoxMenuItem) menu.getMenuComponent(25);

                Properties settings = null;
                if (showClientStats) {
                    // Turn off
                    showClientStats = false;
                    button.setSelected(false);
                    item.setSelected(false);
                    // Each branch changes only this one key on the settings object before it is
                    // saved below.
                    settings = AppConfig.getSettings();
                    settings.setProperty("show.clientstats", "false");
                    }
                else {
                    // Turn on
                    showClientStats = true;
                    button.setSelected(true);
                    item.setSelected(true);
                    settings = AppConfig.getSettings();
                    settings.setProperty("show.clientstats", "true");
                }

                AppConfig.setSettings(settings);
                }
        }
