/*
 * Opens the table SELECT script produced by the base action in a new query window, stopping
 * quietly when no script was generated or no window could be opened.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SelectScriptNewWindowAction extends TableSelectScriptActionBase {
  public SelectScriptNewWindowAction()
  {
    super("SCRIPT_TABLE_SELECT_NEWWIN");
  }

  @Override
  public final void perform(MainFrame mainWindow, ActionEvent event)
  {
    super.perform(mainWindow, event);

    if(generatedScript == null)
    {
      return;
    }

    ScriptWindow script = null;
    if((script = EditorLookup.openQueryWindow(mainWindow, context, true)) == null)
    {
      return;
    }

    script.setScript(generatedScript);
  }
}
