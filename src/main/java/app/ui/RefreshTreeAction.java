package app.ui;

import java.awt.event.ActionEvent;

/**
 * Reloads the children of the node selected in the tree of the current tab. A node that loads
 * its children only once is marked unloaded first, so it reads them again.
 */
public final class RefreshTreeAction extends AppAction {
    public RefreshTreeAction() {
        super("TREE_REFRESH");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        int tab = window.getSelectedTabIndex();
        if (tab < 0) {
            return;
        }
        ScriptNode node = ((TreePanel) window.getPanelView(tab)).view.getSelectedNode();
        // Only nodes that hold children have anything to reload.
        if (!(node instanceof ChildrenNode)) {
            return;
        }
        if (node instanceof CachingLoader) {
            ((CachingLoader) node).loaded = false;
        }
        node.refresh();
    }
}
