/*
 * Creates a child directory or server group under the node selected in one of the main window's
 * trees, after prompting for its name. On tabs 1 and 2 it handles file system folder and mount
 * nodes. On tab 0 it creates server groups under group folders or the root, and directories under
 * script folders and mounts. A failed create call shows a message, a cancelled or empty name does
 * nothing, and any other tab is ignored.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.torsalor.datastudio.schematree.DirScriptMountNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class TreeScriptCreateDirectoryAction extends AppAction
{

    public TreeScriptCreateDirectoryAction()
    {
        super("TREE_SCRIPT_CREATE_DIRECTORY");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        int tabIndex = window.getSelectedTabIndex();
        TreePanel treePanel;
        ObjectTree tree;
        // Tabs 1 and 2 share this branch. Unlike tab 0, a selection that is neither a folder nor a
        // mount node returns here without a message.
        if(tabIndex == 1 || tabIndex == 2)
        {
            treePanel = (TreePanel)window.getPanelView(tabIndex);
            tree = treePanel.view;
            tree.getModel();
            ScriptNode selectedNode = tree.getSelectedNode();
            // Folder nodes are checked before mount nodes, so a node that matches both types is
            // handled as a folder.
            if(selectedNode instanceof CTreeFolderNode)
            {
                CTreeFolderNode folderNode = (CTreeFolderNode)selectedNode;
                String directoryName = OptionDialogs.promptText(window, "Directory name", "New directory", JOptionPane.INFORMATION_MESSAGE);
                // A null from promptText is taken as cancel, and an empty name is skipped as well.
                // The boolean returned by the node decides whether the failure message appears.
                if(directoryName != null && directoryName.length() > 0)
                {
                    // The name is passed exactly as typed; any checks on it are up to
                    // createDirectory.
                    boolean created = folderNode.createDirectory(directoryName);
                    if(!created)
                        OptionDialogs.showMessage(window, "Failed to create new directory.", "New directory", JOptionPane.INFORMATION_MESSAGE);
                }
                return;
            }
            if(!(selectedNode instanceof CTreeMountNode))
                return;
            CTreeMountNode mountNode = (CTreeMountNode)selectedNode;
            String directoryName = OptionDialogs.promptText(window, "Directory name", "New directory", JOptionPane.INFORMATION_MESSAGE);
            if(directoryName != null && directoryName.length() > 0)
            {
                boolean created = mountNode.createDirectory(directoryName);
                if(!created)
                    OptionDialogs.showMessage(window, "Failed to create new directory.", "New directory", JOptionPane.INFORMATION_MESSAGE);
            }
            return;
        }
        // Tab 0 calls createFolder rather than createDirectory. The node type decides between the
        // server group prompt and the directory prompt.
        if(tabIndex == 0)
        {
            treePanel = (TreePanel)window.getPanelView(tabIndex);
            tree = treePanel.view;
            tree.getModel();
            ScriptNode selectedNode = tree.getSelectedNode();
            if(selectedNode instanceof DirFolderNode)
            {
                DirFolderNode folderNode = (DirFolderNode)selectedNode;
                String groupName = OptionDialogs.promptText(window, "Group name", "New Server Group", JOptionPane.INFORMATION_MESSAGE);
                if(groupName != null && groupName.length() > 0)
                {
                    boolean created = folderNode.createFolder(groupName);
                    if(!created)
                        OptionDialogs.showMessage(window, "Failed to create new server group.", "New Server Group", JOptionPane.INFORMATION_MESSAGE);
                }
            } else
            if(selectedNode instanceof DirRootNode)
            {
                DirRootNode rootNode = (DirRootNode)selectedNode;
                String groupName = OptionDialogs.promptText(window, "Group name", "New Server Group", JOptionPane.INFORMATION_MESSAGE);
                if(groupName != null && groupName.length() > 0)
                {
                    boolean created = rootNode.createFolder(groupName);
                    if(!created)
                        OptionDialogs.showMessage(window, "Failed to create new server group.", "New Server Group", JOptionPane.INFORMATION_MESSAGE);
                }
            } else
            if(selectedNode instanceof DirScriptFolderNode)
            {
                DirScriptFolderNode scriptFolderNode = (DirScriptFolderNode)selectedNode;
                String directoryName = OptionDialogs.promptText(window, "Directory name", "New directory", JOptionPane.INFORMATION_MESSAGE);
                if(directoryName != null && directoryName.length() > 0)
                {
                    boolean created = scriptFolderNode.createFolder(directoryName);
                    if(!created)
                        OptionDialogs.showMessage(window, "Failed to create new directory.", "New directory", JOptionPane.INFORMATION_MESSAGE);
                }
            } else
            if(selectedNode instanceof DirScriptMountNode)
            {
                DirScriptMountNode scriptMountNode = (DirScriptMountNode)selectedNode;
                String directoryName = OptionDialogs.promptText(window, "Directory name", "New directory", JOptionPane.INFORMATION_MESSAGE);
                if(directoryName != null && directoryName.length() > 0)
                {
                    boolean created = scriptMountNode.createFolder(directoryName);
                    if(!created)
                        OptionDialogs.showMessage(window, "Failed to create new directory.", "New directory", JOptionPane.INFORMATION_MESSAGE);
                }
            } else
            {
                // Any other selection on tab 0, including no selection, gets this hint instead of
                // a prompt.
                OptionDialogs.showMessage(window, "Select a parent node for the new server group.", "Server Group", JOptionPane.INFORMATION_MESSAGE);
            }
            return;
        }
    }
}
