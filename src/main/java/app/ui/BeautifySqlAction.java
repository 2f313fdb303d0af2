/*
 * Reformats the SQL of the active panel, but only when that panel is a script window, showing a
 * wait cursor meanwhile.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class BeautifySqlAction extends AppAction {

  public BeautifySqlAction() {
    super("BEAUTIFYSQL");

  }

  @Override
  public final void perform(MainFrame win, ActionEvent e) {
    PanelView w = win.getActivePanel();

    if (w != null && w instanceof ScriptWindow) {
      ScriptWindow s = (ScriptWindow)win.getActivePanel();

      // The cursor stays busy while beautify runs on the calling thread.
      win.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      s.beautify();

      win.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
