package app.ui;

import java.awt.event.ActionEvent;

/**
 * License Action. Display the usage license dialog.
 */
public final class LicenseAction extends AppAction {

  /**
   * Construct the Action.
   */
  public LicenseAction() {
    // "LICENSE" is the key this action is registered under.
    super("LICENSE");
  }

  /**
   * Display the license dialog.
   *
   * @param mainWindow MainFrame
   * @param event ActionEvent
   */
  @Override
  public void perform(MainFrame mainWindow, ActionEvent event) {
    LicenseDialog dialog = new LicenseDialog(mainWindow);
    // A new dialog is built on every call.
    dialog.show();
  }

}
