/*
 * Shows the results area of the active panel when that panel is a script window; otherwise the
 * action does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ShowQueryResultsAction extends AppAction {

  public ShowQueryResultsAction() {
    super("WINDOW_SHOW_QUERYRESULTS");
  }

  @Override
  public void perform(MainFrame cxt, ActionEvent e) {
    Object panel;

    if ((panel = cxt.getActivePanel()) != null && panel instanceof ScriptWindow) {
      ScriptWindow w = (ScriptWindow)cxt.getActivePanel();
      w.showResults();
    }
  }
}
