/*
 * Runs the base action to get a dump-device create script, then opens a query window for the
 * action's context and puts the script in it; if either is null, nothing is shown.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateNewWindowScriptAction extends DumpDeviceCreateScriptActionBase
{
   public CreateNewWindowScriptAction()
   {
      super("SCRIPT_DUMPDEVICE_CREATE_NEWWIN");
   }

   @Override
   public final void perform(MainFrame mainWindow, ActionEvent event)
   {
      super.perform(mainWindow, event);

      ScriptWindow window;
      if(this.script != null && (window = EditorLookup.openQueryWindow(mainWindow, this.context, true)) != null)
         window.setScript(this.script);
   }
}
