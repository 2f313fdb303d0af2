/*
 * Builds the synonym drop script through the base action, then opens a query window and loads the
 * script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SynonymDropScriptAction extends SynonymDropScriptActionBase {
   public SynonymDropScriptAction() {
      super("SCRIPT_SYNONYM_DROP");
   }

   public final void perform(MainFrame context, ActionEvent evt) {
      super.perform(context, evt);
      // A null script means the base step produced nothing, so no window opens.
      if(script != null) {
      	ScriptWindow desc = EditorLookup.openQueryWindow(context, this.context, false);
      	if(desc != null)
            desc.setScript(script);
      }
   }
}
