/*
 * Tree table for explain output that shows the root row, keeps column widths fixed instead of
 * resizing them to fit, and draws cells with TreeNodeCellRenderer.
 */
package app.ui;

import javax.swing.JTable;

import org.jdesktop.swing.JXTreeTable;
import org.jdesktop.swing.treetable.TreeTableModel;

public final class ExplainTreeTable extends JXTreeTable {

    public ExplainTreeTable(ServerProfile dbType, TreeTableModel treeTableModel) {
        super(treeTableModel);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRootVisible(true);
        setCellRenderer(new TreeNodeCellRenderer(this));
    }
}
