/*
 * Deletes the file or folder behind the node selected in tree tabs 0 to 2, after a yes/no
 * confirmation. Four node types are handled: the generic folder and file nodes, and the DirScript
 * folder and file nodes, each holding its File in its own field. The node is removed from its
 * parent only when File.delete returns true; otherwise a message is shown and the tree is left
 * unchanged. The instanceof checks run in order, so a node matching an earlier check is handled by
 * that branch only.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirScriptFileNode;
import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.common.ui.tree.filesystem.CTreeFileNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;

public final class TreeScriptDeleteAction extends AppAction
{
    public TreeScriptDeleteAction()
    {
        super("TREE_SCRIPT_DELETE");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        int selectedPanel = window.getSelectedTabIndex();

        // Tabs 0, 1 and 2 share one block; any other index matches no case and does nothing.
        switch(selectedPanel)
        {
            case 0:
            case 1:
            case 2:
            {
                TreePanel treePanel = (TreePanel)window.getPanelView(selectedPanel);
                ObjectTree tree = treePanel.view;
                tree.getModel();
                // A null selection matches none of the instanceof checks, so nothing is deleted.
                ScriptNode node = tree.getSelectedNode();

                if( node instanceof CTreeFolderNode)
                {
                    // Only YES_OPTION goes on to delete. Any other dialog result cancels.
                    if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                        break;

                    File f = ((CTreeFolderNode)node).directory;
                    // File.delete removes a directory only if it is empty, so a non-empty folder
                    // shows the failure message.
                    boolean b = f.delete();
                    if(b)
                    {
                        // The tree is updated only after the disk delete succeeds, so the nodes
                        // keep matching the files.
                        ChildrenNode parent = (ChildrenNode)((CTreeFolderNode)node).getParent();
                        parent.removeChild(node);
                    }else
                    {
                        OptionDialogs.showMessage(window,"Failed to delete folder.","Delete",JOptionPane.INFORMATION_MESSAGE);
                    }
                }else if( node instanceof CTreeFileNode)
                {
                    // Any answer other than yes breaks out of the switch without deleting.
                    if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                        break;

                    File f = ((CTreeFileNode)node).file;
                    boolean b = f.delete();
                    if(b)
                    {
                        ChildrenNode parent = (ChildrenNode)((CTreeFileNode)node).getParent();
                        parent.removeChild(node);
                    }else
                    {
                        OptionDialogs.showMessage(window,"Failed to delete file.","Delete",JOptionPane.INFORMATION_MESSAGE);
                    }
                }else if( node instanceof DirScriptFolderNode)
                {
                    if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                        break;

                    // DirScript folder nodes keep their directory in folder rather than directory;
                    // the same empty-directory rule applies to the delete.
                    File f = ((DirScriptFolderNode)node).folder;
                    boolean b = f.delete();
                    if(b)
                    {
                        ChildrenNode parent = (ChildrenNode)((DirScriptFolderNode)node).getParent();
                        parent.removeChild(node);
                    }else
                    {
                        OptionDialogs.showMessage(window,"Failed to delete folder.","Delete",JOptionPane.INFORMATION_MESSAGE);
                    }

                }else if( node instanceof DirScriptFileNode)
                {
                    // Same confirmation as the other branches; cancelling leaves both disk and
                    // tree untouched.
                    if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                        break;

                    File f = ((DirScriptFileNode)node).file;
                    boolean b = f.delete();
                    if(!b)
                    {
                        OptionDialogs.showMessage(window,"Failed to delete file.","Delete",JOptionPane.INFORMATION_MESSAGE);
                        // The break skips the tree removal below, so a file that failed to delete
                        // stays listed.
                        break;
                    }

                    ChildrenNode parent = (ChildrenNode)((DirScriptFileNode)node).getParent();
                    parent.removeChild(node);

                }
            }
        }
    }
}
