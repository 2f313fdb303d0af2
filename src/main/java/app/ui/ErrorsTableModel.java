/*
 * Adapts a list of DbItem error records to a fixed three-column, read-only table. The column model
 * is built once in a static block and shared by every instance. Row count and cell values come
 * straight from the list given to the constructor. The row, edit and set methods do nothing, so
 * the model never changes the list.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only list of error lines, one DbItem per row, shown as line, position and text.
 */
public final class ErrorsTableModel extends AbstractObjectTableModel {
    /**
     * Static, so every ErrorsTableModel shares these headers and widths; changing a column here
     * changes it for all tables using this model.
     */
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();

    /**
     * The caller's list reference itself is kept; null is allowed and reads as an empty table.
     */
    private ArrayList lines = null;

    // initialize table model
    static {
        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue("Line");
        column.setPreferredWidth(30);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Position");
        column.setPreferredWidth(40);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Text");
        column.setPreferredWidth(360);
        columns.addColumn(column);
    }

    public ErrorsTableModel(ArrayList lines) {
        this.lines = lines;
    }

    public final int getRowCount() {
        if (lines != null) {
            return lines.size();
        } else {
            return 0;
        }
    }

    /**
     * Each of the three columns holds text; any other index yields null.
     */
    @Override
    public final Class getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        } else if (column == 1) {
            return String.class;
        } else if (column == 2) {
            return String.class;
        } else {
            return null;
        }
    }

    public final int getColumnCount() {
        return columns.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        return (String) columns.getColumn(column).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final boolean isCellDifferent(int rowIndex, int columnIndex, Object value) {
        return false;
    }

    /**
     * Maps a row to cells: column 0 is the item's name, 1 its ownerName and 2 its text. A null
     * list or a row outside 0..size-1 gives null, while an unknown column on a valid row gives an
     * empty string; for example, row 5 of a 3-item list returns null. Every element must be a
     * DbItem or the cast throws ClassCastException.
     */
    private static final Object getCellValue(Object rows, int rowIndex, int columnIndex) {
        Object value = null;
        ArrayList lines = (ArrayList) rows;

        if (lines != null && rowIndex >= 0 && rowIndex < lines.size()) {
            DbItem element = (DbItem) lines.get(rowIndex);

            if (columnIndex == 0) {
                value = element.name;
            } else if (columnIndex == 1) {
                value = element.ownerName;
            } else if (columnIndex == 2) {
                value = element.text;
            } else {
                value = "";
            }
            element = null;
        }
        lines = null;
        return value;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        return getCellValue(lines, rowIndex, columnIndex);
    }

    @Override
    public final void setValueAt(Object rows, int rowIndex, int columnIndex) {
    }

    @Override
    public final void addRow() {
    }

    @Override
    public final void removeRow(int row) {
    }

    @Override
    public final void updateRow(int row) {
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columns;
    }
}
