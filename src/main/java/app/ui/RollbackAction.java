/*
 * Rolls back through the active panel when it is a script window; with no active panel or any
 * other panel type nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Menu function action class.
 */
public final class RollbackAction extends AppAction{
  /** Constructor.
   */
  public RollbackAction(){
    super("ROLLBACK");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    PanelView panel=mainWindow.getActivePanel();

    if(panel==null)
      return;

    if(panel instanceof ScriptWindow){
      ScriptWindow cpanel=(ScriptWindow)mainWindow.getActivePanel();
      cpanel.rollback();
    }
  }
}
