/*
 * Adapts a SecurityNodeTree to the tree-table model. The tree's root PrincipalTreeNode becomes the
 * model root, children are read from each node's children list, and cell values come from the node
 * itself. The four fire methods only forward to the superclass.
 */
package app.ui;

import org.jdesktop.swing.treetable.DefaultTreeTableModel;

/**
 * Tree-table model over PrincipalTreeNode objects. Column count, names, classes and widths all come from
 * the root node.
 */
public final class SecurityTreeTableModel extends DefaultTreeTableModel {

	/**
	 * Held separately from the superclass root so that column queries can reach PrincipalTreeNode
	 * methods; while it is null the model reports zero columns.
	 */
	private PrincipalTreeNode root = null;
    public SecurityTreeTableModel(SecurityNodeTree node) {
    	super(node.root);
    	// The superclass constructor already receives node.root; setRootNode also records it in
    	// the typed field.
    	this.setRootNode(node);
    }

	private void setRootNode(SecurityNodeTree node) {
    	this.root = node.root;
    	super.setRoot(this.root);
    }
    
    /**
     * Builds a new array on every call, so getChild and getChildCount each copy the list; node
     * must be a PrincipalTreeNode.
     */
    private static Object[] getChildren(Object node) {
    	PrincipalTreeNode sv = (PrincipalTreeNode) node;
		return sv.children.toArray(new Object[sv.children.size()]);
	}
    
	public final int getChildCount(Object node) {
		Object[] children = getChildren(node);

		return (children == null) ? 0 : children.length;
	}

	public final Object getChild(Object node, int i) {
		return getChildren(node)[i];
	}

	public final boolean isLeaf(Object node) {
		// A node is a leaf exactly when its children list is empty.
		if (getChildCount(node) > 0) return false;
		return true;
	}
	
	public final int getColumnCount() {
    	return (this.root != null) ? this.root.getColumnCount() : 0;
    }
	
	public final String getColumnName(int column) {
		return (this.root != null) ? this.root.getColumnName(column) : null;
	}
	
	public final Class getColumnClass(int column) {
    	return (this.root != null) ? this.root.getColumnClass(column) : null;
    }
	
	public final int getColumnWidth(int column) {
		// Falls back to a width of 100 when no root is set.
		return (this.root != null) ? this.root.getColumnWidth(column) : 100;
	}

	
	public final Object getValueAt(Object obj, int column) {
    	PrincipalTreeNode sv = (PrincipalTreeNode) obj;
        return sv.getValueAt(column);
    }

	@Override
	public final void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		super.fireTreeNodesChanged(source, path, childIndices, children);
	}

	@Override
	public final void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
		super.fireTreeNodesInserted(source, path, childIndices, children);
	}

	@Override
	public final void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
		super.fireTreeNodesRemoved(source, path, childIndices, children);
	}

	@Override
	public final void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		super.fireTreeStructureChanged(source, path, childIndices, children);
	}
    
}
