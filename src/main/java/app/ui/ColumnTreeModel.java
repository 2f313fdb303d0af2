/*
 * Extends the Swing tree model with a column count, column names and classes, per-node cell values
 * and per-column editability.
 */
package app.ui;

import javax.swing.tree.TreeModel;

public interface ColumnTreeModel extends TreeModel {
	public int getColumnCount();
	public String getColumnName(int column);
	public Class getColumnClass(int column);
	public Object getValueAt(Object node, int column);
	
	public boolean isCellEditable(int column);
}
