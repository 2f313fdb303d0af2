/*
 * Refreshes the active panel when it is a script window or a procedure editor; any other panel
 * type, or no active panel, does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RefreshSchemaAction extends AppAction {

  public RefreshSchemaAction() {
    super("REFRESHAUTOSCHEMA");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent e) {
    PanelView view;
    if ((view = window.getActivePanel()) != null) {
      if (view instanceof ScriptWindow) {
        (((ScriptWindow)window.getActivePanel())).refresh();
      }
      else if (view instanceof ProcedureEditor) {
        (((ProcedureEditor)window.getActivePanel())).refresh();
      }
    }
  }

}
