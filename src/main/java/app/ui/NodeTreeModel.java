/*
 * Exposes a tree of LockTreeNode objects as a tree model with columns. The root comes from the
 * initializer's selected node, and that same node answers every column question (count, name,
 * class, width), while getValueAt asks each displayed node for its own value.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Tree model whose nodes also supply column values.
 */
public final class NodeTreeModel extends TreeModelBase implements ColumnTreeModel {
    private LockTreeNode node = null;

    public NodeTreeModel(NodeTreeInit sessionRegistry) {
        super(sessionRegistry.selected);
        setNode(sessionRegistry);
    }

    // instance methods
    private void setNode(NodeTreeInit serverItem) {
        node = serverItem.selected;
        root = node;
    }

    // class methods
    private static Object[] childrenOf(Object parent) {
        // Copies the node's children list into a new array on each call, so getChildCount and
        // getChild both rebuild it; parent must be a LockTreeNode.
        LockTreeNode node;
        ArrayList children;

        node   = (LockTreeNode)parent;
        children = node.children;
        return children.toArray(new Object[children.size()]);
    }

    // TreeModel methods

    public final int getChildCount(Object parent) {
        Object[] children;
        if ((children = childrenOf(parent)) == null) {
            return 0;
        }
        return children.length;
    }

    public final Object getChild(Object parent, int index) {
        return childrenOf(parent)[index];
    }

    @Override
    public final boolean isLeaf(Object node) {
        // A node counts as a leaf whenever it has no children.
        return getChildCount(node) > 0 ? false : true;
    }

    // ColumnTreeModel methods

    public final int getColumnCount() {
        return node != null ? node.columnCount() : 0;
    }

    public final String getColumnName(int column) {
        return node != null ? node.columnName(column) : null;
    }

    @Override
    public final Class getColumnClass(int column) {
        return node != null ? node.columnClass(column) : null;
    }

    public final int getColumnWidth(int column) {
        // 100 is the fallback width when no root node is set.
        return node != null ? node.columnWidth(column) : 100;
    }

    public final Object getValueAt(Object node, int column) {
        return ((LockTreeNode)node).columnValue(column);
    }

}
