package app.ui;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a column tree model as a table: row r is the node at row r of the tree, so the rows
 * follow the tree as nodes expand and collapse. Columns and values come from nodeTree.
 */
public final class ExplainTableModel extends AbstractTableModel {

	public ColumnTreeModel nodeTree;
	private final JTree tree;

	public ExplainTableModel(ColumnTreeModel nodeTree, JTree tree) {
		this.nodeTree = nodeTree;
		this.tree = tree;
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}
		});
	}

	public int getColumnCount() {
		return nodeTree.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return nodeTree.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return nodeTree.getColumnClass(column);
	}

	public int getRowCount() {
		return tree.getRowCount();
	}

	/**
	 * The tree node shown at row, or null for a row the tree does not have.
	 */
	public Object nodeForRow(int row) {
		TreePath path = tree.getPathForRow(row);
		return path == null ? null : path.getLastPathComponent();
	}

	public Object getValueAt(int row, int column) {
		Object node = nodeForRow(row);
		return node == null ? null : nodeTree.getValueAt(node, column);
	}

	/**
	 * Only the tree column counts as editable, so that its editor gets the clicks that expand and
	 * collapse nodes.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return nodeTree.isCellEditable(column);
	}
}
