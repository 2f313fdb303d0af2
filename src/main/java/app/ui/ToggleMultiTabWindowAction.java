/*
 * Flips multi-tab mode on the active query window; when there is no active panel, or it is not a
 * query window, nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ToggleMultiTabWindowAction extends AppAction {
  public ToggleMultiTabWindowAction() { super("WINDOW_MULTITAB_TOGGLE"); }
  @Override
  public final void perform(MainFrame context, ActionEvent e)
  {
    ScriptWindow scriptWnd = null;
    PanelView panel = context.getActivePanel();
    if ((panel != null) && (panel instanceof ScriptWindow)) {
      scriptWnd = (ScriptWindow)context.getActivePanel();
      scriptWnd.setMultiTab(!scriptWnd.multiTab);
    }
  }
}
