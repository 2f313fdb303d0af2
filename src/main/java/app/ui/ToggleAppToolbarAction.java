package app.ui;

import java.awt.event.ActionEvent;

/**
 * Window > Show Application Toolbar: flips the main window's toolbars, which brings back the ones
 * hidden with the toolbar's hide button.
 */
public final class ToggleAppToolbarAction extends AppAction {
  public ToggleAppToolbarAction() {
    super("WINDOW_SHOW_APPTOOLBAR");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    context.toggleToolBars();
  }
}
