/*
 * Runs the superclass step to produce the job-start script. Only when that script is non-null does
 * it open a query window for the current context and place the script there.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class StartJobScriptAction
   extends ScriptDisplayAction
{
   public StartJobScriptAction() {
      super("SCRIPT_JOB_START");
   }
   // ---------------------------------------------------------------------
   //                         Superclass methods
   // ---------------------------------------------------------------------
   @Override
   public final void perform(MainFrame w, ActionEvent ae) {
      super.perform(w, ae);
      if (script != null) {
         ScriptWindow sw = EditorLookup.openQueryWindow(w, context, false);
         // openQueryWindow can return null, and then the script is not shown.
         if (sw != null)
            sw.setScript(script);
      }
   }
}
