/*
 * Runs the superclass step to fill scriptText. Only when that text is non-null does it open a
 * query window for the current context and load the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class DropDumpDeviceAction
   extends DumpDeviceDropScriptActionBase
{
   public DropDumpDeviceAction() {
      super("SCRIPT_DUMPDEVICE_DROP");
   }
   // ---------------------------------------------------------------------
   //                         Superclass methods
   // ---------------------------------------------------------------------
   @Override
   public final void perform(MainFrame w, ActionEvent ae) {
      super.perform(w, ae);
      if (scriptText != null) {
         ScriptWindow sw = EditorLookup.openQueryWindow(w, context, false);
         // openQueryWindow can return null, and then nothing is shown.
         if (sw != null)
            sw.setScript(scriptText);
      }
   }
}
