/*
 * Action that lets its base class fill this.script, then opens a new query window for the base's
 * context and loads that script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DefaultScriptNewWindowAction extends DefaultDropScriptActionBase {
   public DefaultScriptNewWindowAction() {
      super("SCRIPT_DEFAULT_DROP_NEWWIN");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      super.perform(window, event);
      if (this.script != null) {
         ScriptWindow scriptWindow;
         if ((scriptWindow = EditorLookup.openQueryWindow(window, this.context, true)) != null) {
            scriptWindow.setScript(this.script);
         }
      }

   }
}
