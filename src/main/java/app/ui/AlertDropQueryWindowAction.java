/*
 * Runs the inherited alert drop script generation, then opens a query window and loads the
 * generated script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlertDropQueryWindowAction extends AlertDropScriptActionBase {
   public AlertDropQueryWindowAction() {
      super("SCRIPT_ALERT_DROP");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      super.perform(context, evt);
      // A null script means the base step produced nothing, so no window opens.
      if(generatedScript != null) {
      	ScriptWindow queryWindow = EditorLookup.openQueryWindow(context, this.context, false);
      	if(queryWindow != null)
            queryWindow.setScript(generatedScript);
      }
   }
}
