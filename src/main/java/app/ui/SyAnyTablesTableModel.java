/*
 * Shows tables as a read-only three-column Swing table of icon, owner and name, one row per
 * TableMetadata in the given list. Headers and widths come from a static column model shared by
 * all instances, which getColumnCount and getColumnName read, and getValueAt hands non-null lists
 * to cellValue.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SyAnyTablesTableModel extends ResultTableModel {

    /**
     * Filled once in the static block; its column order must match the indexes in getColumnClass
     * and cellValue.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    static {

        TableColumn typeCol = new TableColumn();
        typeCol.setHeaderValue(" ");
        typeCol.setPreferredWidth(20);
        columnModel.addColumn(typeCol);

        TableColumn schemaCol = new TableColumn();
        schemaCol.setHeaderValue("Owner");
        schemaCol.setPreferredWidth(100);
        columnModel.addColumn(schemaCol);

        TableColumn nameCol = new TableColumn();
        nameCol.setHeaderValue("Name");
        nameCol.setPreferredWidth(225);
        columnModel.addColumn(nameCol);
    }

    /**
     * The caller's list, held by reference, so the row count follows later changes to it.
     */
    private ArrayList rows = null;
    private ImageIcon rowIcon = IconLoader.getIcon("TREE_CONN_TABLES");

    public SyAnyTablesTableModel(ArrayList data) {
        // The base gets a name array sized to the column count whose elements are null; headers
        // come from getColumnName.
        super(new String[columnModel.getColumnCount()], data);
        rows = data;
    }


    @Override
    public final int getRowCount() {
        int rowCount = 0;
        if (rows != null) {
            rowCount = rows.size();
        }
        return rowCount;
    }


    @Override
    public final Class getColumnClass(int colIndex) {

        // Any index outside 0 to 2 gives null.
        if (colIndex == 0) {
            return ImageIcon.class;
        }
        else if (colIndex == 1) {
            return String.class;
        }
        else if (colIndex == 2) {
            return String.class;
        }

        return null;
    }


    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }


    @Override
    public final String getColumnName(int i) {
        return (String) columnModel.getColumn(i).getHeaderValue();
    }


    @Override
    public final boolean isCellEditable(int i, int j) {
        return false;
    }


    private Object cellValue(Object data, int rowIndex, int columnIndex) {

        // The local variable shadows the field, and both refer to the same list.
        ArrayList rows = (ArrayList) data;
        if (rows == null)
            return null;

        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }

        // Each element must be a TableMetadata or this cast throws.
        TableMetadata row = (TableMetadata) rows.get(rowIndex);

        if (columnIndex == 0) {
            return this.rowIcon;
        }
        else if (columnIndex == 1) {
            // The Owner column shows the row's schema field.
            return row.schema;
        }
        else if (columnIndex == 2) {
            return row.name;
        }

        // Column indexes above 2 give an empty string, while a null list or out-of-range row gives
        // null.
        return "";
    }


    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        Object value = null;
        // A null list makes every cell null without calling cellValue.
        if (rows != null) {
            value = cellValue(rows, rowIndex, columnIndex);
        }

        return value;
    }


    /**
     * Edits are dropped, consistent with isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object value, int i, int j) {
    }


    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
