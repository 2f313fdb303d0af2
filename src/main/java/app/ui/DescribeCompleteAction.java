/*
 * Describes the active script window in full under a wait cursor, or runs an active HTML file
 * panel; any other kind of panel, or no panel, does nothing.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class DescribeCompleteAction extends AppAction {
   public DescribeCompleteAction() {
      super("DESCRIBE_COMPLETE");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      PanelView activePanel = context.getActivePanel();
      if(activePanel != null) {
         if(activePanel instanceof ScriptWindow) {
            ScriptWindow tab = (ScriptWindow)context.getActivePanel();
            // Wait cursor while describing, default cursor afterwards.
            context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            tab.describe(true);
            context.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         } else if (activePanel instanceof HtmlFilePanel) {
         	// HTML file panels run their own execute step instead of a describe.
         	activePanel.execute();
         }
      }
   }
}
