/*
 * Tree table over the given model that shows its root node, keeps fixed column widths instead of
 * fitting the viewport, and uses the special-node renderer for the tree column.
 */
package app.ui;

import javax.swing.JTable;

import org.jdesktop.swing.JXTreeTable;
import org.jdesktop.swing.treetable.TreeTableModel;

public final class ObjectTreeTable extends JXTreeTable {
    public ObjectTreeTable(ServerProfile connInfo, TreeTableModel model) {
        super(model);

        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRootVisible(true);

        // The tree column is drawn by SpecialNodeTreeCellRenderer.
        setCellRenderer(new SpecialNodeTreeCellRenderer());
    }
}
