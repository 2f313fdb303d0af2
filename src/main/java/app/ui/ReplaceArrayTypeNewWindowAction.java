/*
 * Follows the same flow as the bind action: the base class builds the replace script, then a query
 * window opened with super.context receives it via setScript.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ReplaceArrayTypeNewWindowAction  extends ArrayTypeReplaceScriptActionBase
{
  public ReplaceArrayTypeNewWindowAction()
  {
    super("SCRIPT_ARRAYTYPE_REPLACE_NEWWIN");
  }
  
  @Override
  public final void perform(MainFrame frame, ActionEvent event)
  {
    super.perform(frame, event);
    if (super.script != null)
    {
      // super.perform sets script; a null script or a failed window opens nothing.
      ScriptWindow scriptWindow = EditorLookup.openQueryWindow(frame, super.context, true);
      if (scriptWindow != null)
      {
        scriptWindow.setScript(super.script);
      }
    }
  }
}
