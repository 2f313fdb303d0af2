package app.ui;

import com.torsalor.datastudio.queryanalyzer.SystemInit;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public final class ShowDbmsOutputAction
     extends
          DisplayOptionsAction
{
     public ShowDbmsOutputAction()
     {
          super("SHOW_DBMS_OUTPUT");
     }

     @Override
     public final void perform(MainFrame frame, ActionEvent e)
     {
          // The display options are loaded before showDbmsOutput is read below.
          loadDisplayOptions();

          int
               barPos = SystemInit.codeFour;

          JToolBar
               toolBar = frame.getToolBar(1);

          // The toggle button and menu item are located by position: toolbar 1 at
          // SystemInit.codeFour, and menu 3 at item 22. Reordering either bar breaks these casts.
          JToggleButton
               toggle = (JToggleButton) toolBar.getComponent(barPos);

          JMenuBar
               menubar = frame.getJMenuBar();

          JMenu
               menu = menubar.getMenu(3);

          int
               menuPos = 22;

          JCheckBoxMenuItem
               item = (JCheckBoxMenuItem) menu.getMenuComponent(menuPos);

          Properties
               props;

          // The button, the menu item and the "show.dbms_output" setting flip together so that
          // they stay in agreement.
          if (showDbmsOutput)
          {
               showDbmsOutput = false;

               toggle.setSelected(false);
               item.setSelected(false);

               props = AppConfig.getSettings();
               props.setProperty("show.dbms_output", "false");
          }
          else
          {
               showDbmsOutput = true;

               toggle.setSelected(true);
               item.setSelected(true);

               props = AppConfig.getSettings();
               props.setProperty("show.dbms_output", "true");
          }

          // Saved once here for both branches.
          AppConfig.setSettings(props);
     }
}
