// Stand-in for the tree-table model type of the org.jdesktop.swing tree table, which no package registry serves: only the members this program calls.
package org.jdesktop.swing.treetable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also carry column values. The column whose class is
 * TreeTableModel.class is the one that draws the tree.
 */
public interface TreeTableModel extends TreeModel {

	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	Object getValueAt(Object node, int column);
}
