package app.ui;

import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.torsalor.datastudio.schematree.DirScriptMountNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;

/**
 * Creates a directory or server group under the selected tree node. What gets created depends on
 * the active tab and the node type.
 */
public final class TreeScriptCreateDirectoryAction extends AppAction
{

    public TreeScriptCreateDirectoryAction()
    {
        super("TREE_SCRIPT_CREATE_DIRECTORY");
    }

    @Override
    public final void perform(ActionContext mainwindow, ActionEvent actionevent)
    {
        int i = mainwindow.getSelectedTabIndex();
        TreePanel treepanel;
        ObjectTree objecttree;
        // Tabs 1 and 2 are file-system trees. Folder and mount nodes get a new directory; any
        // other selection returns silently.
        if(i == 1 || i == 2)
        {
            treepanel = (TreePanel)mainwindow.getPanelView(i);
            objecttree = treepanel.view;
            objecttree.getModel();
            ScriptNode obj = objecttree.getSelectedNode();
            if(obj instanceof CTreeFolderNode)
            {
                CTreeFolderNode ctreefoldernode = (CTreeFolderNode)obj;
                String s = OptionDialogs.promptText(mainwindow, "Directory name", "New directory", 1);
                // A cancelled prompt (null) or an empty name does nothing. A false result from
                // createDirectory shows an error.
                if(s != null && s.length() > 0)
                {
                    boolean flag = ctreefoldernode.createDirectory(s);
                    if(!flag)
                        OptionDialogs.showMessage(mainwindow, "Failed to create new directory.", "New directory", 1);
                }
                return;
            }
            if(!(obj instanceof CTreeMountNode))
                return;
            CTreeMountNode ctreemountnode = (CTreeMountNode)obj;
            String s1 = OptionDialogs.promptText(mainwindow, "Directory name", "New directory", 1);
            if(s1 != null && s1.length() > 0)
            {
                boolean flag1 = ctreemountnode.createDirectory(s1);
                if(!flag1)
                    OptionDialogs.showMessage(mainwindow, "Failed to create new directory.", "New directory", 1);
            }
            return;
        }
        // Tab 0 is the connection directory. Folders and the root get a server group; script
        // folders and script mounts get a directory. Other tab indexes do nothing.
        if(i == 0)
        {
            treepanel = (TreePanel)mainwindow.getPanelView(i);
            objecttree = treepanel.view;
            objecttree.getModel();
            ScriptNode obj1 = objecttree.getSelectedNode();
            if(obj1 instanceof DirFolderNode)
            {
                DirFolderNode dirfoldernode = (DirFolderNode)obj1;
                String s2 = OptionDialogs.promptText(mainwindow, "Group name", "New Server Group", 1);
                if(s2 != null && s2.length() > 0)
                {
                    boolean flag2 = dirfoldernode.createFolder(s2);
                    if(!flag2)
                        OptionDialogs.showMessage(mainwindow, "Failed to create new server group.", "New Server Group", 1);
                }
            } else
            if(obj1 instanceof DirRootNode)
            {
                DirRootNode dirrootnode = (DirRootNode)obj1;
                String s3 = OptionDialogs.promptText(mainwindow, "Group name", "New Server Group", 1);
                if(s3 != null && s3.length() > 0)
                {
                    boolean flag3 = dirrootnode.createFolder(s3);
                    if(!flag3)
                        OptionDialogs.showMessage(mainwindow, "Failed to create new server group.", "New Server Group", 1);
                }
            } else
            if(obj1 instanceof DirScriptFolderNode)
            {
                DirScriptFolderNode dirscriptfoldernode = (DirScriptFolderNode)obj1;
                String s4 = OptionDialogs.promptText(mainwindow, "Directory name", "New directory", 1);
                if(s4 != null && s4.length() > 0)
                {
                    boolean flag4 = dirscriptfoldernode.createFolder(s4);
                    if(!flag4)
                        OptionDialogs.showMessage(mainwindow, "Failed to create new directory.", "New directory", 1);
                }
            } else
            if(obj1 instanceof DirScriptMountNode)
            {
                DirScriptMountNode dirscriptmountnode = (DirScriptMountNode)obj1;
                String s5 = OptionDialogs.promptText(mainwindow, "Directory name", "New directory", 1);
                if(s5 != null && s5.length() > 0)
                {
                    boolean flag5 = dirscriptmountnode.createFolder(s5);
                    if(!flag5)
                        OptionDialogs.showMessage(mainwindow, "Failed to create new directory.", "New directory", 1);
                }
            } else
            {
                // Any other selection, including none, only shows a hint, because instanceof is
                // false for null.
                OptionDialogs.showMessage(mainwindow, "Select a parent node for the new server group.", "Server Group", 1);
            }
            return;
        }
    }
}
