/*
 * Generates a data-file rename script through the base action and shows it in a newly opened query
 * window when a script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class RenameFileScriptAction extends DataFileRenameScriptActionBase
{
  public RenameFileScriptAction()
  {
    super("SCRIPT_DATAFILE_RENAME_NEWWIN");
  }

  @Override
  public final void perform(MainFrame frame, ActionEvent e)
  {
    super.perform(frame, e);

    if (script != null)
    {
      ScriptWindow sw = EditorLookup.openQueryWindow(frame, context, true);
      if (sw != null) sw.setScript(script);
    }
  }

}
