package app.ui;

import java.awt.event.ActionEvent;

/**
 Generates and displays a query window containing
 the SQL for creating a data type.
 */
public final class DatatypeCreateScriptAction extends DatatypeCreateScriptActionBase
{ // Constructor
  public DatatypeCreateScriptAction()
  {
    super("SCRIPT_DATATYPE_CREATE");
  }

  // Methods
  @Override
  public final void perform(MainFrame c, ActionEvent ae)
  {
    super.perform(c, ae);
    // A null script ends the action quietly; only a generated script opens a query window.
    if (script != null)
    {
      ScriptWindow sw = EditorLookup.openQueryWindow(c, context, false);
      if (sw != null)
      {
        sw.setScript(script);
      }
    }
  }
}
