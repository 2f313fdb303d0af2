/*
 * Presents a list of SynonymDef objects as a read-only six-column table: a fixed icon, the
 * synonym's schema and name, the target object's schema and name, and its creation time. Headers
 * and widths live in one static column model that every instance shares and that the static
 * initializer fills once. Both the header lookups and cellValue index into it by position.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SynonymTableModel extends BaseTableModel {
    /**
     * Shared by all instances, so a column added or removed here changes every table built from
     * this class.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    private ImageIcon icon;

    public SynonymTableModel(ArrayList arrayList) {
        // The base class receives an array of null names sized to the column count, six, plus the
        // same row list that is kept below.
        super(new String[columnModel.getColumnCount()], arrayList);
        this.rows = arrayList;
        // Loaded once per model and returned for column 0 of every row.
        this.icon = IconLoader.getIcon("TREE_CONN_SYNONYM");
    }

    // TableModel overrides

    @Override
    public final int getRowCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public final Class<?> getColumnClass(int index) {
        // Column 0 is typed as an icon and column 5 as a Timestamp; the middle four are text, and
        // any other index has no class.
        if (index == 0) {
            return javax.swing.ImageIcon.class;
        } else if (index == 1) {
            return java.lang.String.class;
        } else if (index == 2) {
            return java.lang.String.class;
        } else if (index == 3) {
            return java.lang.String.class;
        } else if (index == 4) {
            return java.lang.String.class;
        } else if (index == 5) {
            return java.sql.Timestamp.class;
        } else {
            return null;
        }
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        // Reads the header set in the static block; an index outside 0 to 5 throws from the column
        // model.
        return (String)columnModel.getColumn(columnIndex).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    private Object cellValue(Object obj, int rowIndex, int columnIndex) {
        ArrayList objects;
        // A null list or an out-of-range row reads as null, while a valid row with an unknown
        // column reads as an empty string.
        if ((objects = (ArrayList)obj) == null || rowIndex < 0 || rowIndex >= objects.size()) {
            return null;
        }
        SynonymDef objectTemplate = (SynonymDef)objects.get(rowIndex);
        if (columnIndex == 0) {
            return this.icon;
        }
        if (columnIndex == 1) {
            return objectTemplate.catalogName;
        }
        if (columnIndex == 2) {
            return objectTemplate.tableName;
        }
        if (columnIndex == 3) {
            return objectTemplate.targetSchema;
        }
        if (columnIndex == 4) {
            return objectTemplate.targetTable;
        }
        if (columnIndex == 5) {
            return objectTemplate.createdTime;
        }
        return "";
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (this.rows != null) {
            return cellValue(this.rows, rowIndex, columnIndex);
        }
        return null;
    }

    @Override
    public final void setValueAt(Object obj, int rowIndex, int columnIndex) {
    }

    // BaseTableModel overrides

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    // column model init

    static {
        // Headers are added in the order cellValue uses: the blank icon column, Schema, Name,
        // Object Schema, Object Name and Created.
        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Schema");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Object Schema");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Object Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Created");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
    }
}
