/*
 * Generates a select-all script for a table through the base action and, when text resulted, puts
 * it in a newly opened query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SelectStarScriptAction extends TableSelectStarScriptActionBase
{
  public SelectStarScriptAction()
  {
    super("SCRIPT_TABLE_SELECT_STAR_NEWWIN");
  }

  @Override
  public final void perform(MainFrame frame, ActionEvent e)
  {
    super.perform(frame, e);

    if (scriptText != null)
    {
      ScriptWindow sw = EditorLookup.openQueryWindow(frame, context, true);
      if (sw != null) sw.setScript(scriptText);
    }
  }

}
