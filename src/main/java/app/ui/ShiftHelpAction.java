/*
 * Shows search help for the active panel when it is a ScriptWindow or ProcedureEditor, by calling
 * that panel's showSearchHelp. With no active panel, or any other kind of panel, it shows an
 * information message instead.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class ShiftHelpAction extends AppAction {

       public ShiftHelpAction() {
               super("SHIFT_HELP");
       }

       @Override
       public final void perform(MainFrame context, ActionEvent e) {
               PanelView view;
               // Only a ScriptWindow or a ProcedureEditor panel has search help. Each branch
               // returns after showing it, so the message below is skipped.
               if (((view = context.getActivePanel()) != null)) {
                       if (view instanceof ScriptWindow) {
                               ScriptWindow query = (ScriptWindow)context.getActivePanel();
                               query.showSearchHelp();
                               return;
                       }
                       else if (view instanceof ProcedureEditor) {
                               ProcedureEditor pe = (ProcedureEditor)context.getActivePanel();
                               pe.showSearchHelp();
                               return;
                       }
               }
               // Reached when no panel is active or the active panel has no search help.
               OptionDialogs.showMessage(context, "You must activate Search Help in the context of a Query Window or Procedure Editor.", "Search Engine Help", JOptionPane.INFORMATION_MESSAGE);
       }


}
