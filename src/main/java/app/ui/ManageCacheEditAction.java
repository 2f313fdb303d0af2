package app.ui;

import java.awt.event.ActionEvent;

public final class ManageCacheEditAction extends AppAction
{
    public ManageCacheEditAction()
    {
        super("MANAGE_CACHE_EDIT");
    }

    /**
     * Does nothing without a selection, a connection and its info, or when no matching
     * configuration is found. Otherwise it opens CacheDialog for editing and refreshes the tree
     * after a save.
     */
    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent)
    {
        ObjectSelection nodeInfo = CacheNodeInfoFactory.buildNodeInfo(actionContext);
        if(nodeInfo == null)
        {
            return;
        }
        if(nodeInfo.connection == null || nodeInfo.server == null)
        {
            return;
        }
        CacheInfo cache = ServerConfigQuery.findConfigure(nodeInfo.server, nodeInfo.connection, nodeInfo.objectName);
        if(cache == null)
        {
            return;
        }
        CacheDialog dialog = new CacheDialog(actionContext, nodeInfo.server, nodeInfo.connection, cache, 2);
        dialog.show();
        if(dialog.saved)
        {
            TreePanel panel = (TreePanel)actionContext.getPanelView(0);
            TreeActions.refreshSelectedNode(panel);
        }
    }
}
