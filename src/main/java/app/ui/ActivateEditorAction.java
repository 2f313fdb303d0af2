/*
 * Swing action that focuses the editor of the main frame's active script window; the window passed
 * in serves only to reach that frame.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ActivateEditorAction extends AbstractAction {
   public final ScriptWindow scriptWindow;

   public ActivateEditorAction(ScriptWindow scriptWindow, String name) {
      super(name);
      this.scriptWindow = scriptWindow;
   }

   public final void actionPerformed(ActionEvent event) {
      PanelView panel;
      // When no panel is active, or the active panel is another kind of view, the action does
      // nothing.
      if ((panel = this.scriptWindow.getMainFrame().getActivePanel()) != null && panel instanceof ScriptWindow) {
         ScriptWindow active;
         (active = (ScriptWindow)this.scriptWindow.getMainFrame().getActivePanel()).focusEditor();
      }

   }
}
