/*
 * Deletes the file or folder behind the node selected in tree tab 1 or 2, after a yes/no
 * confirmation. The node is removed from its parent only when the disk delete succeeds; otherwise
 * a message is shown and the tree is left as it was. Other tab indexes, and nodes that are neither
 * folder nor file nodes, do nothing.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFileNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;

public final class DocDeleteAction extends AppAction
{
	public DocDeleteAction()
	{
		super("TREE_DOC_DELETE");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent event)
	{
		int selectedPanel = window.getSelectedTabIndex();

                // Only indexes 1 and 2 are handled; any other tab falls out of the switch with no
                // effect.
                switch(selectedPanel)
		{

                    case 1:
                    case 2:
			{
				TreePanel treePanel = (TreePanel)window.getPanelView(selectedPanel);
				ObjectTree tree = treePanel.view;
                                tree.getModel();
				// With no selection the node is null, no instanceof test matches and nothing
				// happens.
				ScriptNode node = tree.getSelectedNode();

                                if( node instanceof CTreeFolderNode)
                                {
                                        // Only YES_OPTION goes on to delete. Any other result
                                        // cancels.
                                        if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                                            break;

                                        File f = ((CTreeFolderNode)node).directory;
                                        // File.delete removes a directory only when it is empty,
                                        // so a folder with contents returns false and shows the
                                        // failure message.
                                        boolean b = f.delete();
                                        if(b)
                                        {
                                            // The parent is cast to ChildrenNode so the tree can
                                            // drop the node and keep matching the disk.
                                            ChildrenNode parent = (ChildrenNode)((CTreeFolderNode)node).getParent();
                                            parent.removeChild(node);
                                        }else
                                        {
                                            OptionDialogs.showMessage(window,"Failed to delete folder.","Delete",JOptionPane.INFORMATION_MESSAGE);
                                        }
                                }else if( node instanceof CTreeFileNode)
                                {
                                        // Same confirmation as for folders; break leaves the
                                        // switch without deleting.
                                        if(OptionDialogs.showOptionDialog(window,"Are you sure you want to delete '" + node.toString() + "'?","Delete",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) !=  JOptionPane.YES_OPTION)
                                            break;

                                        File f = ((CTreeFileNode)node).file;
                                        boolean b = f.delete();
                                        // On failure the break skips the tree update below, so the
                                        // node stays visible.
                                        if(!b)
                                        {
                                            OptionDialogs.showMessage(window,"Failed to delete file.","Delete",JOptionPane.INFORMATION_MESSAGE);
                                            break;
                                        }

                                        ChildrenNode parent = (ChildrenNode)((CTreeFileNode)node).getParent();
                                        parent.removeChild(node);

                                }

                        }
		}
	}
}
