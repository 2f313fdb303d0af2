/*
 * Creates a subdirectory under the node selected in the current tab's tree, after asking the user
 * for its name. perform acts only when tab index 1 or 2 is selected. It takes that tab's panel as
 * a TreePanel and reads the selected node of its tree. Folder and mount nodes get the same prompt,
 * and any other node does nothing.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreeNode;

public final class CreateDirectoryAction extends AppAction {

	public CreateDirectoryAction() {
		super("TREE_DOC_CREATE_DIRECTORY");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		int panelIndex;
		if ((panelIndex = context.getSelectedTabIndex()) != 1 && panelIndex != 2) {
			return;
		}
		TreeNode node;
		TreePanel wrapper = (TreePanel)context.getPanelView(panelIndex);
		ObjectTree tree = wrapper.view;
		tree.getModel();
		node = tree.getSelectedNode();
		String name = null;
		if (node instanceof CTreeFolderNode) {
			name = OptionDialogs.promptText(context, "Directory name", "New directory", 1);
			// A null or empty name creates nothing and shows no message. Only a false result from
			// createDirectory brings up the failure dialog.
			if (name != null) {
				if (name.length() > 0) {
					CTreeFolderNode folder = (CTreeFolderNode)node;
					boolean created = folder.createDirectory(name);
					if (!created) {
						OptionDialogs.showMessage(context, 
								"Failed to create new directory.", 
								"New directory", 
								1);
					}
				}
			}
		} else if (node instanceof CTreeMountNode) {
			name = OptionDialogs.promptText(context, "Directory name", "New directory", 1);
			if (name != null) {
				if (name.length() > 0) {
					CTreeMountNode folder = (CTreeMountNode)node;
					boolean created = folder.createDirectory(name);
					if (!created) {
						OptionDialogs.showMessage(context, 
								"Failed to create new directory.", 
								"New directory", 
								1);
					}
				}
			}
		}
	}

}
