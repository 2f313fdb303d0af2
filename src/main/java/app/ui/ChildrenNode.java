package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node that holds child nodes. ObjectTreeModel reads the structure through getChild, size
 * and indexOfChild. The children are filled by refresh, once, when the node is first loaded or
 * expanded; every change of the list is reported to the tree model of the node's tree.
 */
public abstract class ChildrenNode extends ScriptNode {
	/**
	 * The child nodes, in display order. Replaced as a whole by refreshChildren.
	 */
	public ArrayList children = new ArrayList();
	/**
	 * Set on the root node by ObjectTreeModel; other nodes reach it through their parents.
	 */
	public ObjectTreeModel treeModel = null;
	private boolean childrenLoaded = false;

	public ChildrenNode(String name, Font f, Color c, String icon, String selectedIcon, PanelView provider) {
		super(name, f, c, icon, selectedIcon, provider);
	}

	/**
	 * Fills the children the first time; called by ObjectTreeModel for its root.
	 */
	public void load() {
		loadChildren();
	}

	/**
	 * Called before the node expands. Runs refresh only while no children have been set yet.
	 */
	public void loadChildren() {
		if (!childrenLoaded) {
			refresh();
		}
	}

	/**
	 * Whether refreshed children are sorted before they are shown.
	 */
	public boolean isExpandable() {
		return true;
	}

	public final Object getChild(int index) {
		return children.get(index);
	}

	public final int size() {
		return children.size();
	}

	public final int indexOfChild(Object child) {
		return children.indexOf(child);
	}

	public final Iterator childIterator() {
		return children.iterator();
	}

	@Override
	public Enumeration children() {
		return Collections.enumeration(children);
	}

	/**
	 * Replaces the children with a copy of newChildren, so the caller may clear its list
	 * afterwards, and tells the tree that this node's structure changed.
	 */
	public final void refreshChildren(ArrayList newChildren) {
		for (int i = 0; i < children.size(); i++) {
			setChildParent(children.get(i), null);
		}
		children = new ArrayList(newChildren);
		for (int i = 0; i < children.size(); i++) {
			setChildParent(children.get(i), this);
		}
		childrenLoaded = true;

		ObjectTreeModel model = findTreeModel();
		if (model != null) {
			model.notifyStructureChanged(getPath());
		}
	}

	/**
	 * Appends child and reports the insertion to the tree.
	 */
	public final void addChild(ScriptNode child) {
		children.add(child);
		child.setParent(this);

		ObjectTreeModel model = findTreeModel();
		if (model != null) {
			model.notifyNodesInserted(getPath(), new int[] { children.size() - 1 }, new Object[] { child });
		}
	}

	/**
	 * Removes child, if it is one of the children, and reports the removal to the tree.
	 */
	public final void removeChild(ScriptNode child) {
		int index = children.indexOf(child);
		if (index < 0) {
			return;
		}
		Object removed = children.remove(index);
		setChildParent(removed, null);

		ObjectTreeModel model = findTreeModel();
		if (model != null) {
			model.notifyNodesRemoved(getPath(), new int[] { index }, new Object[] { removed });
		}
	}

	private static void setChildParent(Object child, MutableTreeNode parent) {
		if (child instanceof MutableTreeNode) {
			((MutableTreeNode) child).setParent(parent);
		}
	}

	/**
	 * The tree model set on this node or on the nearest ancestor that has one.
	 */
	private ObjectTreeModel findTreeModel() {
		for (TreeNode node = this; node != null; node = node.getParent()) {
			if (node instanceof ChildrenNode && ((ChildrenNode) node).treeModel != null) {
				return ((ChildrenNode) node).treeModel;
			}
		}
		return null;
	}
}
