package app.ui;

import java.awt.event.ActionEvent;

/**
 Generates the SQL for creating a data type and shows it in a new query window.
 */
public final class DatatypeCreateNewWindowAction extends DatatypeCreateScriptActionBase
{ // Constructor
  public DatatypeCreateNewWindowAction()
  {
    super("SCRIPT_DATATYPE_CREATE_NEWWIN");
  }

  // Methods
  @Override
  public final void perform(MainFrame c, ActionEvent ae)
  {
    super.perform(c, ae);
    // A null script ends the action quietly; only a generated script opens a query window.
    if (script != null)
    {
      ScriptWindow sw = EditorLookup.openQueryWindow(c, context, true);
      if (sw != null)
      {
        sw.setScript(script);
      }
    }
  }
}
