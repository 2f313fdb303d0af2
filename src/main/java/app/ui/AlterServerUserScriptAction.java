/*
 * Runs the inherited script-building step, then places any resulting script into a query window
 * opened with false as its flag.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class AlterServerUserScriptAction
 extends ServerUserAlterScriptActionBase
{
 public AlterServerUserScriptAction() {
  super("SCRIPT_SERVERUSER_ALTER");
 }

 @Override
 public final void perform(MainFrame window, ActionEvent actevent) {
  super.perform(window, actevent);

  ScriptWindow scriptWindow;

  // A null script skips the window, and a null window from openQueryWindow skips setScript.
  if ( (script !=null) &&
   ( (scriptWindow = EditorLookup.openQueryWindow(
   window, context, false)) != null) )
   scriptWindow.setScript(script);
 }
}
