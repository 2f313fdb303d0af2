/*
 * Runs the inherited script-building step, then shows any resulting script in a query window
 * opened with true as its flag. A null script or a null window leaves things unchanged.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptCacheCreateAction
 extends CacheCreateScriptActionBase
{
 public ScriptCacheCreateAction() {
  super("SCRIPT_CACHE_CREATE_NEWWIN");
 }

 @Override
 public final void perform(MainFrame window, ActionEvent actevent) {
  super.perform(window, actevent);

  ScriptWindow scriptWindow;

  if ( (script !=null) &&
   ( (scriptWindow = EditorLookup.openQueryWindow(
   window, context, true)) != null) )
   scriptWindow.setScript(script);
 }
}
