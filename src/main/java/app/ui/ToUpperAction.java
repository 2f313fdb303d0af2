/*
 * Action that upper-cases text in the active panel when that panel is a ScriptWindow or a
 * ProcedureEditor. With no active panel, or any other panel type, it does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ToUpperAction extends AppAction {
  public ToUpperAction() {
    super("TOUPPER");
  }

  @Override
  public final void perform(MainFrame window, ActionEvent event) {
    PanelView panel;
    if ((panel = window.getActivePanel()) != null) {
      if (panel instanceof ScriptWindow) {
        ScriptWindow scriptWindow;
        (scriptWindow = (ScriptWindow)window.getActivePanel()).convertToUpperCase();
      } else {
        if (panel instanceof ProcedureEditor) {
          ProcedureEditor editor;
          (editor = (ProcedureEditor)window.getActivePanel()).convertToUpperCase();
        }
      }
    }
  }
}
