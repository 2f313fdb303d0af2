/*
 * Opens the function editor dialog in create mode for the container of the current selection, and
 * refreshes the selected tree node when the dialog reports a save. A selection lacking connection
 * or context does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Menu function action class.
 */
public final class FunctionNewAction extends AppAction{
  /** Constructor.
   */
  public FunctionNewAction(){
    super("SCHEMA_FUNCTION_NEW");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    ObjectSelection info=FunctionInfoExtractor.extractFunctionInfo(mainWindow);
    if(info==null)
      return;
    if(info.connection==null || info.context==null)
      return;

    // mode 1: create a new function
    FunctionEditorDialog odlg=new FunctionEditorDialog(mainWindow,info.context,info.connection,info.containerName,1);
    odlg.show();

    if(odlg.saved){
      TreePanel treePanel=(TreePanel)mainWindow.getPanelView(0);
      TreeActions.refreshSelectedNode(treePanel);
    }
  }
}
