/*
 * Removes the selected server registration or empty server group from disk and from the schema
 * tree. The tree tab must be active; otherwise the user is told so and switched to it. A server is
 * confirmed first, then its file is deleted, its connection closed and its node detached. A group
 * must be an empty directory before confirmation is asked. After a successful removal the parent
 * node becomes the selection, and a failed delete is reported in a message dialog.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirFolderNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class DeleteSchemaNodeAction extends AppAction
{
    public DeleteSchemaNodeAction()
    {
        super("TREE_SCHEMA_DELETE");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        // Index 0 is the tree tab, and the selected node is read only from that panel.
        if (mainWindow.getSelectedTabIndex() != 0) {
            String message = "You must select an item to remove.";
            OptionDialogs.showMessage(mainWindow, message, "Remove", JOptionPane.INFORMATION_MESSAGE);
            mainWindow.selectTab(0);
            return;
        }
        TreePanel panel = (TreePanel) mainWindow.getPanelView(0);
        ObjectTree tree = panel.view;
        ObjectTreeModel treeModel = (ObjectTreeModel) tree.getModel();
        ScriptNode node = tree.getSelectedNode();
        ChildrenNode treeNode;
        File file;
        if (node instanceof DirConnectionNode) {
            DirConnectionNode connNode = (DirConnectionNode) node;
            String message = "Are you sure you want to unregister the server '" + node.toString() + "'?";
            int option = OptionDialogs.showOptionDialog(mainWindow, message, "Unregister Server", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only option 0 goes on to delete. Any other result cancels.
            if (option != JOptionPane.YES_OPTION) return;
            // Delete file
            file = connNode.file;
            // The file is deleted before the node is touched, so a failed delete leaves both the
            // tree and the connection as they were.
            boolean deleteResult = file.delete();
            if (!deleteResult) {
                String message2 = "Failed to unregister server.";
                OptionDialogs.showMessage(mainWindow, message2, "Delete", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The parent is read before the node is removed so that the selection can move to it
            // afterwards.
            TreeNode parentNode = connNode.getParent();

            // Disconnects the server before its node is detached from the parent.
            connNode.disconnect();
            treeNode = (ChildrenNode) connNode.getParent();

            treeNode.removeChild(node);
            if (parentNode != null) {
                TreeSelectionModel selModel = tree.getSelectionModel();
                // Selecting the parent's path keeps a valid selection in place of the removed
                // node.
                selModel.setSelectionPath(new TreePath(treeModel.getPathToRoot(parentNode)));
            }
        } else if (node instanceof DirFolderNode) {
            DirFolderNode folderNode = (DirFolderNode) node;
            file = folderNode.dir;
            // Only an existing directory is checked for children. A null result from listFiles
            // passes this check just like an empty folder.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    String message = "You may only delete an empty server group. Delete or move your server connections before proceeding.";
                    OptionDialogs.showMessage(mainWindow, message, "Delete", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            String message = "Are you sure you want to remove the server group '" + folderNode.toString() + "'?";
            int option = OptionDialogs.showOptionDialog(mainWindow, message, "Remove Server Group", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option != JOptionPane.YES_OPTION) return;

            // Delete directory
            boolean deleteResult = file.delete();
            // File.delete removes a directory only when it is empty, so a group that gained files
            // after the check fails here and is reported.
            if (deleteResult) {
                TreeNode parentNode = folderNode.getParent();

                treeNode = (ChildrenNode) folderNode.getParent();
                treeNode.removeChild(node);
                if (parentNode != null) {
                    TreeSelectionModel selModel = tree.getSelectionModel();
                    selModel.setSelectionPath(new TreePath(treeModel.getPathToRoot(parentNode)));
                }
            } else {
                String message2 = "Failed to delete server group.";
                OptionDialogs.showMessage(mainWindow, message2, "Delete", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            // Any other node type, including no selection at all (null fails every instanceof),
            // ends here with a message.
            String message = "You must select a server or group to remove.";
            OptionDialogs.showMessage(mainWindow, message, "Remove", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
