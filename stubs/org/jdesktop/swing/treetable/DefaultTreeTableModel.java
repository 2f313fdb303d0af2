// Stand-in for the default tree-table model of the org.jdesktop.swing tree table, which no package registry serves: only the members this program calls.
package org.jdesktop.swing.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Holds the root and the listeners of a tree-table model and sends its change events.
 * Subclasses give the children and the column values.
 */
public abstract class DefaultTreeTableModel implements TreeTableModel {

	private Object root;

	private final EventListenerList listeners = new EventListenerList();

	public DefaultTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	/** Replaces the root and tells the listeners that the whole tree changed. */
	public void setRoot(Object root) {
		this.root = root;
		if (root != null) {
			fireTreeStructureChanged(this, new Object[] { root }, null, null);
		}
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null) {
			return -1;
		}
		int count = getChildCount(parent);
		for (int i = 0; i < count; i++) {
			if (child.equals(getChild(parent, i))) {
				return i;
			}
		}
		return -1;
	}

	/** The nodes' values are read-only here; a change to a path is reported as a node change. */
	public void valueForPathChanged(TreePath path, Object newValue) {
		TreePath parent = path.getParentPath();
		if (parent == null) {
			fireTreeNodesChanged(this, path.getPath(), null, null);
			return;
		}
		Object node = path.getLastPathComponent();
		int index = getIndexOfChild(parent.getLastPathComponent(), node);
		fireTreeNodesChanged(this, parent.getPath(), new int[] { index }, new Object[] { node });
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(TreeModelListener.class, l);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
			l.treeNodesChanged(e);
		}
	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
			l.treeNodesInserted(e);
		}
	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
			l.treeNodesRemoved(e);
		}
	}

	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
			l.treeStructureChanged(e);
		}
	}
}
