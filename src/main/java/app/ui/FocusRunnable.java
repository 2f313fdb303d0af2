/*
 * Runnable that chooses which part of a script window gets keyboard focus: the editor, or else a
 * table, editor pane or scrolled view inside the selected tab's panel, falling back to the tab
 * itself.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public final class FocusRunnable implements Runnable {
   public final ScriptWindow scriptWindow;

   public FocusRunnable(ScriptWindow scriptWindow) {
      this.scriptWindow = scriptWindow;
   }

   public final void run() {
      // In multi-tab mode, tab 0 holds the editor. Other tabs hand focus to a child component.
      if (this.scriptWindow.multiTab) {
         if (this.scriptWindow.windowTabs.getSelectedIndex() == 0) {
            ScriptWindow.getEditor(this.scriptWindow).requestFocus();
            return;
         }

         Component selected;
         if ((selected = this.scriptWindow.windowTabs.getSelectedComponent()) != null) {
            if (selected instanceof JPanel) {
               // Set once any child is asked for focus; if no child qualifies, the tab component
               // itself gets the request.
               boolean focused = false;

               // The loop has no break, so each qualifying direct child receives a focus request,
               // in component order.
               for(int i = 0; i < ((JPanel)selected).getComponentCount(); ++i) {
                  Component child;
                  if ((child = ((JPanel)selected).getComponent(i)) != null && child instanceof JTable) {
                     child.requestFocus();
                     focused = true;
                  } else if (child != null && child instanceof JEditorPane) {
                     child.requestFocus();
                     focused = true;
                  } else if (child != null && child instanceof JScrollPane) {
                     (child = ((JScrollPane)child).getViewport().getView()).requestFocus();
                     focused = true;
                  } else if (child != null && child instanceof JPanel && (child = ((JPanel)child).getComponent(0)) != null && child instanceof JTable) {
                     // a nested panel: look at its first component
                     child.requestFocus();
                     focused = true;
                  } else if (child != null && child instanceof JEditorPane) {
                     child.requestFocus();
                     focused = true;
                  } else if (child != null && child instanceof JScrollPane) {
                     (child = ((JScrollPane)child).getViewport().getView()).requestFocus();
                     focused = true;
                  }
               }

               if (!focused) {
                  selected.requestFocus();
               }
            } else {
               // A selected tab that is not a panel is focused directly.
               selected.requestFocus();
            }
         }
      } else {
         // Outside multi-tab mode, the request is queued behind pending events so it runs after they
         // finish.
         SwingUtilities.invokeLater(() -> {
            Component focusTarget = ScriptWindow.getEditor(this.scriptWindow);
            focusTarget.requestFocus();
         });
      }
   }
}
