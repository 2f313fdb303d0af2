package app.ui;

import java.awt.event.ActionEvent;

/**
 * Window > Unhide Server Browser: flips the main window's split pane, which brings back the tree
 * side when it is collapsed and collapses it otherwise.
 */
public final class ShowServerBrowserAction extends AppAction {
  public ShowServerBrowserAction() {
    super("WINDOW_SHOW_SERVERBROWSER");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent e) {
    context.toggleSplitPane();
  }
}
