/*
 * Opens the function editor dialog on an existing function selected in the main window. Where the
 * context supports transactions, it first prepares one and requires that auto-commit can be
 * toggled, aborting with a message otherwise. The routine is then loaded from the catalog and its
 * parameters resolved; either step returning null ends the action silently. A save in the dialog
 * refreshes the selected node of the tree panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Menu action class.
 */
public final class FunctionEditAction extends AppAction{
  /** Constructor.
   */
  public FunctionEditAction(){
    super("SCHEMA_FUNCTION_EDIT");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    ObjectSelection info=FunctionInfoExtractor.extractFunctionInfo(mainWindow);
    if(info==null)
      return;
    if(info.connection==null || info.context==null)
      return;

    if(info.context.supportsTransactions()){
      try{
        info.context.prepareTransaction(info.connection,info.containerName);

        if(!DbUtil.canToggleAutoCommit(info.connection))
          throw new Exception("No Trans Support");
      }
      catch(Exception sqle){
        OptionDialogs.showMessage(mainWindow,"Transaction support required for altering this object.","Transaction Support",JOptionPane.INFORMATION_MESSAGE);
        return;
      }
    }

    FunctionInfo rinfo=RoutineCatalog.loadRoutine(info.context,info.connection,info.containerName,info.owner,info.functionName,info.arguments);
    if(rinfo==null)
      return;

    rinfo=(FunctionInfo)OverloadResolver.loadParams(info.context,info.connection,rinfo);
    if(rinfo==null)
      return;

    // mode 2: edit an existing function
    FunctionEditorDialog odlg=new FunctionEditorDialog(mainWindow,info.context,info.connection,rinfo,2);
    odlg.show();

    if(odlg.saved){
      TreePanel treePanel=(TreePanel)mainWindow.getPanelView(0);
      TreeActions.refreshSelectedNode(treePanel);
    }
  }
}
