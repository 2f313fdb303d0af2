/*
 * Builds a fixed three-column header layout with Name, Data Type and Key, mapped to model indexes
 * 0, 1 and 2 with widths 300, 175 and 50.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model with Name, Data Type and Key columns.
 */
public final class ColumnListModel extends DefaultTableColumnModel {
    public ColumnListModel() {
        TableColumn column;

        column = new TableColumn(0, 300);
        column.setHeaderValue("Name");
        addColumn(column);

        column = new TableColumn(1, 175);
        column.setHeaderValue("Data Type");
        addColumn(column);

        column = new TableColumn(2, 50);
        column.setHeaderValue("Key");
        addColumn(column);
    }
}
