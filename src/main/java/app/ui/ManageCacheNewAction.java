/*
 * Opens a CacheDialog in mode 1, with no existing object, for the server and connection of the
 * selected node. When show() returns and the dialog reports saved, it refreshes the selected node
 * of the tree panel at view 0. It does nothing without a selection, connection or server.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageCacheNewAction extends AppAction {
    public ManageCacheNewAction() {
        super("MANAGE_CACHE_NEW");
    }

    @Override
    public final void perform(MainFrame actioncontext, ActionEvent actionevent) {
        ObjectSelection selectionInfo = CacheNodeInfoFactory.buildNodeInfo(actioncontext);
        if (selectionInfo != null)
            if (selectionInfo.connection != null && selectionInfo.server != null) {
                CacheDialog cachedialog = new CacheDialog(actioncontext, selectionInfo.server, selectionInfo.connection, null, 1);
                DialogBase dialog = cachedialog;
                cachedialog.show();
                if (dialog.saved) {
                    TreePanel nodeinfo = (TreePanel)actioncontext.getPanelView(0);
                    TreeActions.refreshSelectedNode(nodeinfo);
                }
            } else {
                return;
            }
    }
}
