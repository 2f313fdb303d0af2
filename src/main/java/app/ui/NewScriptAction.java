package app.ui;

import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.torsalor.datastudio.schematree.DirScriptMountNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;

/**
 * Creates a new script file under the selected folder or mount node: in the scripts tree (tab 1)
 * or in a script folder mounted in the connection tree (tab 0).
 */
public final class NewScriptAction extends AppAction
{
	public NewScriptAction()
	{
		super("TREE_SCRIPT_NEW");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt)
	{
		int index = window.getSelectedTabIndex();
		if(index != 0 && index != 1)
			return;

		TreePanel treePanel = (TreePanel)window.getPanelView(index);
		ObjectTree tree = treePanel.view;
		ScriptNode selnode = tree.getSelectedNode();
		// Any other selection, including none, does nothing.
		if(!(selnode instanceof CTreeFolderNode) && !(selnode instanceof CTreeMountNode)
			&& !(selnode instanceof DirScriptFolderNode) && !(selnode instanceof DirScriptMountNode))
			return;

		String name = OptionDialogs.promptText(window, "Script name", "New Script", JOptionPane.INFORMATION_MESSAGE);
		// A cancelled (null) or empty name does nothing; the extension is always appended.
		if(name == null || name.length() == 0)
			return;
		name += ".sql";

		boolean success;
		if(selnode instanceof CTreeFolderNode)
			success = ((CTreeFolderNode)selnode).createFile(name);
		else if(selnode instanceof CTreeMountNode)
			success = ((CTreeMountNode)selnode).createFile(name);
		else if(selnode instanceof DirScriptFolderNode)
			success = ((DirScriptFolderNode)selnode).createFile(name);
		else
			success = ((DirScriptMountNode)selnode).createFile(name);

		if(!success)
			OptionDialogs.showMessage(window, "Failed to create new Script.", "New Script", JOptionPane.INFORMATION_MESSAGE);
	}
}
