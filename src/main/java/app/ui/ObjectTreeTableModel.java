/*
 * Adapts a tree of ObjectNode records to a tree table, taking column metadata from the root node
 * and scaling size values to bytes, kilobytes or megabytes. Construction sets the root and points
 * every indexed node back at this model through its session field. Child lists are copied into
 * arrays on each call. setSizeUnit changes both the divisor used by toScaledSize and the unit
 * suffix on columns 5, 6 and 7.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdesktop.swing.treetable.DefaultTreeTableModel;

public final class ObjectTreeTableModel extends DefaultTreeTableModel {

    private int sizeUnit = 1;
    private ObjectNode rootNode = null;

	public ObjectTreeTableModel(NodeIndex root) {
        super(root.root);
        // The root is also kept in rootNode because every column getter and refreshSizeColumn read
        // from it.
        initRoot(root);
        linkNodes(root);
	}

    private void initRoot(NodeIndex root) {
        rootNode = root.root;
        setRoot(rootNode);
    }

    private void linkNodes(NodeIndex root) {
        Iterator nodesIterator = root.nodesByKey.values().iterator();
        ObjectNode node;
        while (nodesIterator.hasNext()) {
            node = (ObjectNode) nodesIterator.next();
            // Every node in the key index gets this model, including any not reachable from the
            // root.
            node.session = this;
        }
    }

	/**
	 * Each call copies the child list into a new array, and getChild copies it again, so an index
	 * refers to the list as it stands at that moment.
	 */
	public final int getChildCount(Object node) {
		Object[] children = getChildren(node);
		return (children == null) ? 0 : children.length;
	}

	public final Object getChild(Object node, int i) {
		return getChildren(node)[i];
	}

	private static Object[] getChildren(Object node) {
        ArrayList children = ((ObjectNode) node).children;
        return children.toArray(new Object[children.size()]);
    }

	public final int getColumnCount() {
		return (rootNode == null) ? 0 : rootNode.getColumnCount();
	}

    public final String getColumnName(int columnIndex) {
		return (rootNode == null) ? null : rootNode.getColumnName(columnIndex);
	}

    public final Class getColumnClass(int columnIndex) {
		return (rootNode == null) ? null : rootNode.getColumnClass(columnIndex);
	}

    public final int getColumnWidth(int columnIndex) {
		// 100 is the width reported while no root node is set.
		return (rootNode == null) ? 100 : rootNode.getColumnWidth(columnIndex);
	}

    public final boolean isLeaf(Object node) {
        // A node is a leaf exactly when its child list is empty.
        if (getChildCount(node) > 0) {
            return false;
        } else {
            return true;
        }
    }

	public final Object getValueAt(Object node, int columnIndex) {
		return ((ObjectNode) node).getValue(columnIndex);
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


    /**
     * Text that BigDecimal can't parse, such as "12 KB", gives null. Division rounds up. With KB,
     * "1536" gives 1.50 and "1" gives 0.01. With Bytes the scale is 0, so "10" stays 10.
     */
    public final BigDecimal toScaledSize(String size) {
        if (size == null) {
            return null;
        }
        BigDecimal sizeValue = null;
        try {
            sizeValue = new BigDecimal(size);
        } catch (Exception e) {
            sizeValue = null;
        }
        if (sizeValue == null) {
            return null;
        }
        if (sizeUnit == 1) {
            return (sizeValue.divide(new BigDecimal(sizeUnit), 0, BigDecimal.ROUND_UP));
        } else if (sizeUnit == 1024) {
            return (sizeValue.divide(new BigDecimal(sizeUnit), 2, BigDecimal.ROUND_UP));
        } else if (sizeUnit == 1048576) {
            return (sizeValue.divide(new BigDecimal(sizeUnit), 2, BigDecimal.ROUND_UP));
        }
        // Default mode
        return (sizeValue.divide(new BigDecimal(sizeUnit), 0, BigDecimal.ROUND_UP));
    }

    public final void setSizeUnit(String sizeUnit) {
        // An unrecognised label leaves the divisor as it was, but the three column labels are
        // still rebuilt.
        if ("Bytes".equals(sizeUnit)) {
            this.sizeUnit = 1;
        }
        else if ("KB".equals(sizeUnit)) {
            this.sizeUnit = 1024;
        }
        else if ("MB".equals(sizeUnit)) {
            this.sizeUnit = 1048576;
        }
        // Refresh column names
        refreshSizeColumn(5);
        refreshSizeColumn(6);
        refreshSizeColumn(7);
    }

    /**
     * Replace the size unit indicator in the column label with the current unit.
     *
     * @param columnIndex   the column to refresh
     */
    private void refreshSizeColumn(int columnIndex) {
        // Reads the label from the root's column list, so a root must be set before the unit is
        // changed.
        TreeColumnSpec column = (TreeColumnSpec) rootNode.columns.get(columnIndex);
        if (column == null) {
            return;
        }
        String originalName = null;
        String columnName = column.name;
        // The extra -1 also removes the space before the suffix. For example, "Used (KB)" becomes
        // "Used" and then "Used (MB)" when the unit is MB. A name with no known suffix is kept
        // whole.
        if (columnName.endsWith("(B)") == true) {
            originalName = columnName.substring(0, columnName.length() - "(B)".length() - 1);
        }
        else if (columnName.endsWith("(KB)") == true) {
            originalName = columnName.substring(0, columnName.length() - "(KB)".length() - 1);
        }
        else if (columnName.endsWith("(MB)") == true) {
            originalName = columnName.substring(0, columnName.length() - "(MB)".length() - 1);
        }
        else {
            originalName = columnName;
        }
        if (sizeUnit == 1) {
            columnName = originalName + " " + "(B)";
        } else if (sizeUnit == 1024) {
            columnName = originalName + " " + "(KB)";
        } else if (sizeUnit == 1048576) {
            columnName = originalName + " " + "(MB)";
        } else {
            column.name = originalName;
        }

        column.name = columnName;
    }

}
