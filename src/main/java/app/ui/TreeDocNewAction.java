/*
 * Creates an empty file under the selected folder or mount node of a file tree, with tab 1 giving
 * .sql scripts and tab 2 .html documents. It asks for a name, appends the extension, calls the
 * node's createFile and shows a message when that returns false.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 *	Create new document in tree.
 */
public final class TreeDocNewAction extends AppAction
{
	public TreeDocNewAction()
	{
		super("TREE_DOC_NEW");
	}

	public final void perform(MainFrame window, ActionEvent evt)
	{
		String what = null, ext = null;

		// either scripts or documentation
		int index = window.getSelectedTabIndex();
		// Tab 0 or any index above 2 does nothing.
		if(index != 1 && index != 2)
			return;

		if(index == 1)
		{
			what = "Script";
			ext = ".sql";
		}
		else 
		{
			what = "HTML";
			ext = ".html";
		}

		// The panel at the same index as the tab holds the tree whose selection is the target.
		TreePanel treePanel = (TreePanel)window.getPanelView(index);
		ObjectTree tree = treePanel.view;
		tree.getModel();
		ScriptNode selnode = tree.getSelectedNode();
        // Only folder and mount nodes can create files. Any other selection, including none,
        // returns without prompting.
        if(selnode instanceof CTreeFolderNode)
        {
            boolean success;

            String name = 
				OptionDialogs.promptText(
					window, 
					what + " name", "New " + what, JOptionPane.INFORMATION_MESSAGE);
    
            // A null or empty answer creates nothing and shows no message.
            if(name != null && name.length() > 0)
            {
                // Example: entering "report" on the scripts tab gives "report.sql". The extension
                // is added even when the name already ends with it, so "a.sql" becomes
                // "a.sql.sql".
                name += ext;
            
                success = 
                    ((CTreeFolderNode)selnode).createFile(name);
                if(!success)
                {
                    OptionDialogs.showMessage(
                        window,
                        "Failed to create new " + what + ".",
                        "New " + what, JOptionPane.INFORMATION_MESSAGE);
                }
            }   
            
            return;
        }
        
        else if(selnode instanceof CTreeMountNode)
        {
            // Same steps as the folder branch, using the mount node's own createFile.
            boolean success;

            String name = 
                OptionDialogs.promptText(
                    window, 
                    what + " name", "New " + what, JOptionPane.INFORMATION_MESSAGE);
    
            if(name != null && name.length() > 0)
            {
                name += ext;
            
                success = 
                    ((CTreeMountNode)selnode).createFile(name);
                if(!success)
                {
                    OptionDialogs.showMessage(
                        window,
                        "Failed to create new " + what + ".",
                        "New " + what, JOptionPane.INFORMATION_MESSAGE);
                }   
            }
            
            return;
        }

		return;
	}
}
