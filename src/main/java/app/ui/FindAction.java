/*
 * Action that starts the find feature of the active panel when that panel is a script window, a
 * procedure editor or a function editor.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class FindAction extends AppAction {
   public FindAction() {
      super("FIND");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      PanelView panel;
      // With no active panel, or a panel of any other type, the action does nothing. Each branch
      // fetches the panel again for its cast.
      if ((panel = window.getActivePanel()) != null) {
         if (panel instanceof ScriptWindow) {
            ScriptWindow scriptWindow;
            (scriptWindow = (ScriptWindow)window.getActivePanel()).find();
         } else if (panel instanceof ProcedureEditor) {
            ProcedureEditor procedureEditor;
            (procedureEditor = (ProcedureEditor)window.getActivePanel()).find();
         } else if (panel instanceof FunctionEditor) {
            FunctionEditor functionEditor;
            (functionEditor = (FunctionEditor)window.getActivePanel()).find();
         }

      }
   }
}
