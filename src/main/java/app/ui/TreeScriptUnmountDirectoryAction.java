/*
 * Unmounts the directory node selected in the current tab's tree after the user confirms. On tab
 * 0, only a mounted connection folder qualifies, and the default connections folder is refused.
 * Such a folder is removed from the tree root and from the saved folder mounts by its display
 * name. On any later tab, only a mount node qualifies, and it is removed from the tree and from
 * the app configuration.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.DirTopNode;
import com.torsalor.datastudio.schematree.MountedConnectionFolder;
import com.common.ui.tree.filesystem.CTreeFSRootNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeModel;

public final class TreeScriptUnmountDirectoryAction extends AppAction
{



	/**
	 * Constructor
	 *
	 */
	public TreeScriptUnmountDirectoryAction()
	{
		super("TREE_SCRIPT_UNMOUNT_DIRECTORY");
	}
	
	
	
	/**
	 * Execute the action
	 *
	 */
	@Override
	public final void perform(MainFrame mainWindow,ActionEvent event)
	{	
		int index = mainWindow.getSelectedTabIndex();
		ObjectTree tree = null;
		TreePanel panel = null;
	
		//
		// Database Tree Tab
		//
		if(index == 0)
		{
			panel = (TreePanel)mainWindow.getPanelView(index);
			tree = panel.view;
			
			ScriptNode node = tree.getSelectedNode();
			
			// Any other node type, or no selection at all, ends the action quietly.
			if(!(node instanceof DirRootNode))
			{
				return;
			}

			DirRootNode rootDir = (DirRootNode)node;	
	
			String connectionsDir = AppConfig.getConnectionsDir();
			// An exact string comparison, so the default folder is recognised only when its stored
			// path matches the configured text.
			if(rootDir.rootPath.equals(connectionsDir))
			{
				String msg = "Unmounting the default connections folder is not allowed.";
				
				OptionDialogs.showMessage(mainWindow,msg,"Unmount Folder",
					JOptionPane.WARNING_MESSAGE);
				
				return;
			}
	
			String title = rootDir.displayName;
			String prompt = "Are you sure you want to unmount '" + title + "'?";
	
			int result  = OptionDialogs.showOptionDialog(mainWindow,prompt,"Unmount",JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	
			if(result == JOptionPane.YES_OPTION)
			{
				TreeModel model = tree.getModel();
				DirTopNode root = (DirTopNode)model.getRoot();
				// The node leaves the tree first, then its saved mount is removed by the same
				// display name used in the prompt.
				root.removeChild(node);
				
				MountedConnectionFolder.removeMount(rootDir.displayName);
			}
			
			
		}
		else if(index > 0)
		{	
			panel = (TreePanel)mainWindow.getPanelView(index);
			tree = panel.view;		
			ScriptNode node = tree.getSelectedNode();
			
			if(!(node instanceof CTreeMountNode))
			{
				return;
			}
	
			CTreeMountNode mNode = (CTreeMountNode)node;
			File file = mNode.directory;
	
			String title = node.toString();
			String prompt = "Are you sure you want to unmount '" + title + "'?";
	
			int result  = OptionDialogs.showOptionDialog(mainWindow,prompt,"Unmount",
				JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
	
			if(result != JOptionPane.YES_OPTION)
			{
				return;
			}
			
			TreeModel model = tree.getModel();
			CTreeFSRootNode root = (CTreeFSRootNode)model.getRoot();
			root.removeChild(node);
			// Tab 1 uses the "script" mounts and every later tab uses "doc"; for example, index 3
			// removes the directory from the doc mounts.
			AppConfig.removeMount((index == 1 ? "script":"doc"),file);
		}
	}
}
