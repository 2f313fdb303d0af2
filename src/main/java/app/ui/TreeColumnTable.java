package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * A table whose tree column (the column of class ColumnTreeModel) is drawn by a tree, so the rows
 * of the table are the visible nodes of the tree. Clicks in the tree column expand and collapse
 * nodes through TreeCellEditor.
 */
public class TreeColumnTable extends JTable {

	/** Draws the tree column, one table row at a time. */
	public JTree tree;

	/**
	 * @param model the nodes and their column values
	 * @param treeLines whether the tree draws the lines that join nodes to their parents
	 */
	public TreeColumnTable(ColumnTreeModel model, boolean treeLines) {
		TreeColumn treeColumn = new TreeColumn(model);
		tree = treeColumn;
		tree.putClientProperty("JTree.lineStyle", treeLines ? "Angled" : "None");
		super.setModel(new ExplainTableModel(model, tree));

		setDefaultRenderer(ColumnTreeModel.class, treeColumn);
		setDefaultEditor(ColumnTreeModel.class, new TreeCellEditor(this));
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		tree.setRowHeight(getRowHeight());

		// The tree shows the row selected in the table.
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = getSelectedRow();
				if (row < 0) {
					tree.clearSelection();
				} else {
					tree.setSelectionRow(row);
				}
			}
		});
	}

	/**
	 * Draws the nodes of the tree column with renderer.
	 */
	public final void setTreeRenderer(TreeCellRenderer renderer) {
		tree.setCellRenderer(renderer);
	}

	/**
	 * Table and tree rows keep one height, so each tree row lines up with its table row.
	 */
	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight) {
			tree.setRowHeight(rowHeight);
		}
	}

	/**
	 * The tree painted as a table cell renderer: it is as tall as the table and is shifted up so
	 * that only the row being rendered shows in the cell.
	 */
	private final class TreeColumn extends JTree implements TableCellRenderer {
		private int visibleRow;

		TreeColumn(ColumnTreeModel model) {
			super(model);
		}

		@Override
		public void setBounds(int x, int y, int width, int height) {
			super.setBounds(x, 0, width, TreeColumnTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setFont(table.getFont());
			visibleRow = row;
			return this;
		}
	}
}
