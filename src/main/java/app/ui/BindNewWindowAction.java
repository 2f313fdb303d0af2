/*
 * Lets ScriptFunctionBindAction build the script, then opens a query window with the inherited
 * context and loads the script into it; a null script or null window ends quietly.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class BindNewWindowAction extends ScriptFunctionBindAction
{
  public BindNewWindowAction()
  {
    super("SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
  }
  
  @Override
  public final void perform(MainFrame frame, ActionEvent event)
  {
    super.perform(frame, event);
    if (super.script != null)
    {
      ScriptWindow scriptWindow = EditorLookup.openQueryWindow(frame, this.context, true);
      if (scriptWindow != null)
      {
        scriptWindow.setScript(super.script);
      }
    }
  }
}
