package app.ui;

import java.awt.event.ActionEvent;

/**
 * Used to generate scripts that alter a sql operator
 *
 */
public final class ScriptOperatorAlterAction extends ScriptGenerationAction
{
  /**
   * constructor used to create instance of class setup with proper resource
   * name to support script generation.
   *
   */
  public ScriptOperatorAlterAction()
  {
    super("SCRIPT_OPERATOR_ALTER");
  } // ScriptOperatorAlterAction()

  /**
   * processes the action
   */
  @Override
  public final void perform(final MainFrame callingWin, final ActionEvent ev)
  {
    ScriptWindow win;
    
    // The parent generates the script into generatedScript. When it is null, no query window is
    // opened.
    super.perform(callingWin, ev); // generate the script
    if (null != generatedScript)
    {
      win = EditorLookup.openQueryWindow(callingWin, context, false);
      if (null != win)
        win.setScript(generatedScript);
    } // if
  } // perform(MainFrame, ActionEvent)
} // ScriptOperatorAlterAction
