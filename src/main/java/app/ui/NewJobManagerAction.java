/*
 * Opens the job dialog for the schema node selected in the tree and, when the user saved,
 * refreshes that node. It does nothing when there is no selection or when the selection lacks a
 * connection or a source.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewJobManagerAction extends AppAction
{
    public NewJobManagerAction()
    {
        super("MANAGE_JOB_NEW");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent evt)
    {
        ObjectSelection sel;
        if ((sel = SchemaNodeInfoExtractor.fromSelection(mainWindow)) == null)
        {
            return;
        }
        if (sel.connection != null && sel.source != null)
        {
            DialogBase dialog = new JobDialog(mainWindow, sel.source, sel.connection, null, 1);
            dialog.show();
            if (dialog.saved)
            {
                // Panel view 0 is cast to TreePanel, so the refresh targets the tree's selected
                // node.
                TreePanel treePanel = (TreePanel) mainWindow.getPanelView(0);
                TreeActions.refreshSelectedNode(treePanel);
            }
        }
    }
}
