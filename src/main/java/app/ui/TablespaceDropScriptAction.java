/*
 * Lets the base action generate and format a tablespace drop script, then loads it into a newly
 * opened query window.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class TablespaceDropScriptAction extends TablespaceDropScriptActionBase
{ // Constructor
  public TablespaceDropScriptAction()
  {
    super("SCRIPT_TABLESPACE_DROP_NEWWIN");
  }

  // Methods
  @Override
  public final void perform(MainFrame c, ActionEvent ae)
  {
    super.perform(c, ae);

    // Without a script no window is opened.
    if (formattedScript == null)
    {
      return;
    }
    ScriptWindow sw = EditorLookup.openQueryWindow(c, context, true);
    if (sw != null)
    {
      sw.setScript(formattedScript);
    }
  }
}
