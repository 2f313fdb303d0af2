/*
 * Renames the script or HTML file selected in one of the first three tree tabs after prompting for
 * a new name. Tabs 0 and 1 treat the node as a SQL script and tab 2 as HTML, which sets the
 * extension added to names that have none. Both file node types go through the same steps. After a
 * successful rename, the parent node is refreshed so the tree shows the new name.
 */
package app.ui;

import com.torsalor.datastudio.schematree.DirScriptFileNode;
import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class RenameScriptAction extends AppAction {
	public RenameScriptAction() {
		super("TREE_SCRIPT_RENAME");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent evt) {
		int tab = window.getSelectedTabIndex();
		CTreeFileNode nodeFile = null;
		DirScriptFileNode nodeScript = null;
		String extIfMissing = null;
		// Other tabs do nothing.
		if (0 == tab || 1 == tab || 2 == tab) {
			String label;
			if (0 == tab) {
				label = "Script";
				extIfMissing = ".sql";
			} else if (1 == tab) {
				label = "Script";
				extIfMissing = ".sql";
			} else {
				label = "HTML";
				extIfMissing = ".html";
			}
			TreePanel panel = (TreePanel) window.getPanelView(tab);
			ObjectTree tree = panel.view;
			tree.getModel();
			ScriptNode node = tree.getSelectedNode();
			if (node instanceof CTreeFileNode) {
				nodeFile = (CTreeFileNode) node;

				String newName = OptionDialogs.promptText(window, "New name", "Rename " + label, JOptionPane.INFORMATION_MESSAGE);
				// A cancelled or empty prompt leaves the file unchanged.
				if (null != newName && newName.length() > 0) {
					// Any dot counts as an extension: "report" becomes "report.sql" on a script
					// tab, while "v1.2" is kept as typed.
					if (newName.indexOf(".") == -1)
						newName += extIfMissing;

					boolean b = nodeFile.rename(newName);
					if (!b) {
						OptionDialogs.showMessage(window, "Failed to rename " + label + ".", "Rename " + label, JOptionPane.INFORMATION_MESSAGE);
					} else {
						// The parent is cast to ChildrenNode and refreshed to reload its listing.
						ChildrenNode scripts = (ChildrenNode) nodeFile.getParent();
						scripts.refresh();
					}
				}

			} else if (node instanceof DirScriptFileNode) {
				nodeScript = (DirScriptFileNode) node;
				String newName = OptionDialogs.promptText(window, "New name", "Rename " + label, JOptionPane.INFORMATION_MESSAGE);
				if (null != newName && newName.length() > 0) {
					if (newName.indexOf(".") == -1)
						newName += extIfMissing;

					boolean b = nodeScript.rename(newName);
					if (!b) {
						OptionDialogs.showMessage(window, "Failed to rename " + label + ".", "Rename " + label, JOptionPane.INFORMATION_MESSAGE);
					} else {
						ChildrenNode scripts = (ChildrenNode) nodeScript.getParent();
						scripts.refresh();
					}
				}

			}
		}
	}
}
