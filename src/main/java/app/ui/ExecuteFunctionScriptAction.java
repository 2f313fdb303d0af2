/*
 * Generates a function execution script through the inherited action and, when text was produced,
 * opens a new query window and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ExecuteFunctionScriptAction extends ScriptGenerateAction
{
  public ExecuteFunctionScriptAction()
  {
    super("SCRIPT_FUNCTION_EXECUTE_NEWWIN");
  }

  @Override
  public final void perform(MainFrame frame, ActionEvent e)
  {
    // Generate script

    super.perform(frame, e);

    if (scriptText != null)
    {
      ScriptWindow sw = EditorLookup.openQueryWindow(frame, context, true);
      if (sw != null) sw.setScript(scriptText);
    }
  }

}
