package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Operations for interactive removal and refresh of tree nodes.
 */
public final class TreeActions {

	/**
	 * Detaches the selected node and selects its parent. A node without a parent is left in place.
	 */
	public static void removeSelectedNode(TreePanel panel) {
		// Get current model and selected node
		ObjectTree tree = panel.view;
		ObjectTreeModel model = (ObjectTreeModel) tree.getModel();
		ScriptNode objDef = tree.getSelectedNode();

		// Do nothing if the node has no parent
		ChildrenNode parent = (ChildrenNode) objDef.getParent();
		if (parent != null) {
			// Remove the node
			parent.removeChild(objDef);

			// Set selection to parent
			TreeSelectionModel selection = tree.getSelectionModel();
			// Selection moves to the parent so it no longer points at the removed node.
			selection.setSelectionPath(new TreePath(model.getPathToRoot(parent)));
		}
	}

	public static void refreshSelectedNode(TreePanel panel) {
		// Get current model and selected node
		ObjectTree tree = panel.view;
		tree.getModel();
		ScriptNode node = tree.getSelectedNode();

		// Special case initially expanded schema nodes
		if (node instanceof SchemaFolderList) {
			// Force refresh
			SchemaFolderList list = (SchemaFolderList) node;
			// Schema folder lists refresh themselves. Any other node is refreshed through its
			// parent, and a parentless node is left alone.
			list.refresh();
		}
		else {
			// Do nothing if the node has no parent
			ChildrenNode parent = (ChildrenNode) node.getParent();
			if (parent != null)
				parent.refresh();
		}
	}

}
