/*
 * Flips the saved show.querytoolbar setting when the active panel is a script window or a
 * procedure editor. The panel's updateToolBars runs first. The flag then changes from true to
 * false or back, with a missing value counting as true, and the settings are written back. With no
 * active panel, or any other panel type, nothing is changed or saved.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ToggleQueryToolbarAction extends AppAction {
  public ToggleQueryToolbarAction() {
    super("WINDOW_SHOW_QUERYTOOLBAR");
  }

  @Override
public final void perform(MainFrame mainWindow, ActionEvent evt) {
    PanelView current = mainWindow.getActivePanel();
    if (current != null) {
      ScriptWindow sw = null;
      ProcedureEditor pe = null;
      Properties settings = null;
      String value = null;
      if (current instanceof ScriptWindow) {
        sw = (ScriptWindow) mainWindow.getActivePanel();
        sw.updateToolBars();
        settings = AppConfig.getSettings();
        // The default is true, so the first toggle with nothing stored saves false.
        value = settings.getProperty("show.querytoolbar", "true");
        if (value.equals("true")) {
          settings.setProperty("show.querytoolbar", "false");
        } else {
          settings.setProperty("show.querytoolbar", "true");
        }
      } else if (current instanceof ProcedureEditor) {
        pe = (ProcedureEditor) mainWindow.getActivePanel();
        pe.updateToolBars();
        settings = AppConfig.getSettings();
        value = settings.getProperty("show.querytoolbar", "true");
        if (value.equals("true")) {
          settings.setProperty("show.querytoolbar", "false");
        } else {
          settings.setProperty("show.querytoolbar", "true");
        }
      } else {
        return;
      }
      AppConfig.setSettings(settings);
    }
  }
}
