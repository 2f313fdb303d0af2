/*
 * Table model for a read-only list of tables. Each row is a TableMetadata shown as an icon, its
 * name, its schema, the fixed text User and an empty created-date cell. Column headers, widths and
 * count come from one static DefaultTableColumnModel shared by every instance. Rows are the list
 * passed to the constructor, and cell reads go through getValueAt to valueAt.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableListModel extends ResultTableModel {
    /**
     * Built once in the static block with five columns (icon, Name, Owner, Type, Created Date) at
     * preferred widths 20, 225, 100, 90 and 110. columnModel returns this same object for every
     * instance, so changing it affects them all.
     */
    private static final DefaultTableColumnModel columnModel;

    static {
        columnModel = new DefaultTableColumnModel();

        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        TableListModel.columnModel.addColumn(col);
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(225);
        TableListModel.columnModel.addColumn(col);
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        TableListModel.columnModel.addColumn(col);
        col = new TableColumn();
        col.setHeaderValue("Type");
        col.setPreferredWidth(90);
        TableListModel.columnModel.addColumn(col);
        col = new TableColumn();
        col.setHeaderValue("Created Date");
        col.setPreferredWidth(110);
        TableListModel.columnModel.addColumn(col);
    }

    private ArrayList rows;
    private ImageIcon rowIcon;

    public TableListModel(final ArrayList rs) {
        // Passes an array of five null names, sized from the shared model; getColumnName below
        // supplies the headers instead.
        super(new String[TableListModel.columnModel.getColumnCount()], rs);
        this.rows = null;
        // Every row shares this one icon.
        this.rowIcon = IconLoader.getIcon("TREE_CONN_TABLES");
        this.rows = rs;
    }

    @Override
    public final int getRowCount() {
        int count = 0;
        if (this.rows != null) {
            count = this.rows.size();
        }
        return count;
    }

    @Override
    public final Class getColumnClass(final int col) {
        if (col == 0) {
            return ImageIcon.class;
        }
        if (col == 1) {
            return String.class;
        }
        if (col == 2) {
            return String.class;
        }
        if (col == 3) {
            return String.class;
        }
        if (col == 4) {
            return String.class;
        }
        return null;
    }

    @Override
    public final int getColumnCount() {
        return TableListModel.columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int col) {
        // An index outside 0 to 4 throws, as getColumn does.
        return (String) TableListModel.columnModel.getColumn(col).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(final int r, final int c) {
        return false;
    }

    /**
     * Returns null for a null list or an out-of-range row. Rows must be TableMetadata, or the cast
     * throws. Column 2 shows the schema under the Owner header; column 3 is always "User" and
     * column 4 is always empty.
     */
    private Object valueAt(final Object data, final int row, final int col) {
        final ArrayList rs = (ArrayList) data;
        if (rs != null && row >= 0 && row < rs.size()) {
            TableMetadata tableInfo;
            tableInfo = (TableMetadata) rs.get(row);
            if (col == 0) {
                return this.rowIcon;
            }
            if (col == 1) {
                return tableInfo.name;
            }
            if (col == 2) {
                return tableInfo.schema;
            }
            if (col == 3) {
                return "User";
            }
            if (col == 4) {
                return "";
            }
            return "";
        } else {
            return null;
        }
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (this.rows != null) {
            return this.valueAt(this.rows, rowIndex, columnIndex);
        }
        return null;
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return TableListModel.columnModel;
    }
}
