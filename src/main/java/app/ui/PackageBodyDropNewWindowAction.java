/*
 * Lets the base drop-script action build a package-body drop script, then opens a new query window
 * and puts that script into it. A null script or window ends quietly.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class PackageBodyDropNewWindowAction extends PackageBodyDropScriptActionBase
{
   public PackageBodyDropNewWindowAction()
   {
      super("SCRIPT_PACKAGEBODY_DROP_NEWWIN");
   }

   @Override
   public final void perform(MainFrame w, ActionEvent e)
   {
      ScriptWindow     scriptWindow;

      super.perform(w,e);
      if ( script == null )
      {
         return;
      }
      scriptWindow = EditorLookup.openQueryWindow(w,this.context,true);
      if ( scriptWindow == null )
      {
         return;
      }
      // Append the new script
      scriptWindow.setScript(script);
   }
}
// EOF
