package app.ui;

import javax.swing.JTable;

import org.jdesktop.swing.JXTreeTable;
import org.jdesktop.swing.treetable.TreeTableModel;

/**
 * The security manager's tree of users, roles and profiles, with its detail columns beside it.
 */
public final class SchemaTreeTable extends JXTreeTable {
    public SchemaTreeTable(ServerProfile connInfo, TreeTableModel model) {
        super(model);

        // Columns keep their set widths instead of being squeezed to fit the view.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRootVisible(true);

        // The tree column is drawn by SchemaTreeCellRenderer.
        setCellRenderer(new SchemaTreeCellRenderer(this));
    }
}
