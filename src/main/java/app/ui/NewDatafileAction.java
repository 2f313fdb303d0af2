/*
 * Opens a DatafileDialog for the tablespace tied to the current selection. If the dialog reports a
 * save, it refreshes the selected node in the main frame's tree panel. A missing piece at any step
 * ends the action silently.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewDatafileAction extends AppAction
{
    public NewDatafileAction()
    {
        super("MANAGE_DATAFILE_NEW");
    }

    public final void perform(MainFrame context, ActionEvent e)
    {
        ObjectSelection sel = ContextResolver.buildInfo(context);
        if(sel == null)
            return;
        
        // The tablespace lookup and the dialog both need these, so a selection without them stops
        // here.
        if(sel.connection == null || sel.context == null)
            return;
        
        TablespaceInfo ti = TablespaceReader.findTablespace(sel.context, sel.connection, sel.detail);
        if(ti == null)
            return;
                        
        DatafileDialog dialog = new DatafileDialog(context, sel.context, sel.connection, ti, null, 1);
        ((DialogBase)dialog).show();  
        
        if(((DialogBase)dialog).saved == true)
        {
            TreePanel node = (TreePanel)context.getPanelView(0);
            TreeActions.refreshSelectedNode(node);                                
        }  
    }     
}
