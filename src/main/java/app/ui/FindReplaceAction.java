/*
 * Shows the find/replace UI of the active panel when it is a script window, a procedure editor or
 * a function editor; any other panel, or none, is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class FindReplaceAction extends AppAction
{
  //---------------------------------------------------------------

  public FindReplaceAction()
  {
    super("FIND_REPLACE");
  }

  //---------------------------------------------------------------

  @Override
  public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
  {
    final PanelView panel=mainWindow.getActivePanel();
    
    if (panel!=null)
    {
      // The checks are exclusive, so only the first type that matches receives showFindReplace.
      if (panel instanceof ScriptWindow)
      {
        final ScriptWindow scriptWindow=(ScriptWindow)mainWindow.getActivePanel();
        scriptWindow.showFindReplace();
      } else if (panel instanceof ProcedureEditor) {
        final ProcedureEditor procedureEditor=(ProcedureEditor)mainWindow.getActivePanel();
        procedureEditor.showFindReplace();
      } else if (panel instanceof FunctionEditor) {
        final FunctionEditor functionEditor=(FunctionEditor)mainWindow.getActivePanel();
        functionEditor.showFindReplace();
      }
    }
  }

  //---------------------------------------------------------------
}
