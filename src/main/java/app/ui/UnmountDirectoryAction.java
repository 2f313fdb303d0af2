/*
 * Unmounts the directory node selected in a tree tab once the user confirms, removing it first
 * from the tree's root node and then from the stored mount list.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFSRootNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeModel;

public final class UnmountDirectoryAction extends AppAction {
    public UnmountDirectoryAction() {
        super("TREE_DOC_UNMOUNT_DIRECTORY");
    }

    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        CTreeFSRootNode rootNode;
        ScriptNode node;
        int tabIndex = mainWindow.getSelectedTabIndex();
        // Indexes of 0 or below return at once; only tabs from 1 up are handled.
        if (tabIndex <= 0) {
            return;
        }
        TreePanel panel = (TreePanel) mainWindow.getPanelView(tabIndex);
        ObjectTree tree = panel.view;
        if (!((node = tree.getSelectedNode()) instanceof CTreeMountNode)) {
            return;
        }
        // Read before the node leaves the tree, so the config entry is matched by the same File.
        File directory = ((CTreeMountNode) node).directory;
        // Any answer but Yes (0), a closed question too, returns with both the tree and the config unchanged.
        if (OptionDialogs.showOptionDialog(mainWindow, "Are you sure you want to unmount '" + node.toString() + "'?", "Unmount", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        TreeModel model = tree.getModel();
        (rootNode = (CTreeFSRootNode) model.getRoot()).removeChild(node);
        // Tab 1 maps to the script mount list and every higher tab to the doc list.
        AppConfig.removeMount(tabIndex == 1 ? "script" : "doc", directory);
    }
}
