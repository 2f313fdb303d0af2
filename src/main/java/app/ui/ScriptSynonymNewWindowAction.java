package app.ui;

import java.awt.event.ActionEvent;

/**
 * Used to generate scripts that create synonyms in a new query window.
 *
 */
public final class ScriptSynonymNewWindowAction extends ScriptFormatAction
{
  /**
   * constructor that creates an instance of the action class for the specific
   * resource name.
   *
   */
  public ScriptSynonymNewWindowAction()
  {
    super("SCRIPT_SYNONYM_CREATE_NEWWIN");
  } // ScriptSynonymNewWindowAction()

  /**
   * processes the action
   */
  @Override
  public final void perform(final MainFrame callingWin, final ActionEvent ev)
  {
    ScriptWindow win;
    
    // The parent generates the script into scriptText. A null result means nothing was generated,
    // so no query window is opened.
    super.perform(callingWin, ev); // generate the script
    if (null != scriptText)
    {
      // open the query window with the expected content
      win = EditorLookup.openQueryWindow(callingWin, context, true);
      if (null != win)
        win.setScript(scriptText);
    } // if
  } // perform(MainFrame, ActionEvent)
} // ScriptSynonymNewWindowAction
