/*
 * Looks up the selected node's server, connection and object name, fetches the matching cache
 * configuration, and shows a CacheDialog for it. It returns without any message when the node,
 * connection, server or cache is missing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageCacheAction extends AppAction
{
    public ManageCacheAction()
    {
        super("MANAGE_CACHE_VIEW");
    }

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
        } else
        {
        	CacheDialog dialog = new CacheDialog(actionContext, nodeInfo.server, nodeInfo.connection, cache, 3);
        	dialog.show();
        	return;
        }
    }
}
