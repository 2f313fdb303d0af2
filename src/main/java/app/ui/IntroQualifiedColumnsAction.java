/*
 * Runs the automation named by this action on the active script window, with the wait cursor shown
 * until it returns; when no panel is active, nothing happens.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class IntroQualifiedColumnsAction extends AppAction {
   public IntroQualifiedColumnsAction() {
      super("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      PanelView activePanel = context.getActivePanel();
      if(activePanel != null) {
         if(activePanel instanceof ScriptWindow) {
            ScriptWindow tab = (ScriptWindow)context.getActivePanel();
            context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The default cursor on the next line is restored only if automate returns normally.
            tab.automate(this.name);
            context.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         } else if(activePanel instanceof ProcedureEditor) {
            context.getActivePanel();
            context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            context.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         }
      }
   }
}
