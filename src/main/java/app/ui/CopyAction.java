/*
 * Sends a copy command to the active panel when it is a script window, procedure editor or
 * function editor; with no active panel or any other panel type nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Menu function action class.
 */
public final class CopyAction extends AppAction{
  /** Constructor.
   */
  public CopyAction(){
    super("COPY");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    PanelView panel=mainWindow.getActivePanel();
    if(panel==null)
      return;

    if(panel instanceof ScriptWindow){
      ScriptWindow scriptPanel=(ScriptWindow)mainWindow.getActivePanel();
      scriptPanel.copy();
    }
    else if(panel instanceof ProcedureEditor){
      ProcedureEditor otherPanel=(ProcedureEditor)mainWindow.getActivePanel();
      otherPanel.copy();
    }
    else if(panel instanceof FunctionEditor){
      FunctionEditor docPanel=(FunctionEditor)mainWindow.getActivePanel();
      docPanel.copy();
    }
  }
}
