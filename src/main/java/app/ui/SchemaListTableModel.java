/*
 * Each row's schema field fills the name column and a shared icon fills the first. A static column
 * model, shared by all instances, supplies headers and widths; getColumnCount and getColumnName
 * read it, and getValueAt hands non-null lists to cellValue.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table with an icon column and a schema name column, backed by a list of LoadResult
 * rows.
 */
public final class SchemaListTableModel extends ResultTableModel {

    /**
     * Filled once in the static block; its column order must match the indexes used in
     * getColumnClass and cellValue.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    static {

        TableColumn typeCol = new TableColumn();
        typeCol.setHeaderValue(" ");
        typeCol.setPreferredWidth(20);
        columnModel.addColumn(typeCol);

        TableColumn nameCol = new TableColumn();
        nameCol.setHeaderValue("Name");
        nameCol.setPreferredWidth(225);
        columnModel.addColumn(nameCol);
    }

    /**
     * The caller's list, held by reference, so the row count follows later changes to it.
     */
    private ArrayList rows = null;
    private ImageIcon rowIcon = IconLoader.getIcon("TREE_CONN_SCHEMA");

    public SchemaListTableModel(ArrayList data) {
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

        if (colIndex == 0) {
            return ImageIcon.class;
        }
        else if (colIndex == 1) {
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


    /**
     * A null list or an out-of-range row gives null, and an unknown column gives an empty string.
     * Every element must be a LoadResult or the cast throws.
     */
    private Object cellValue(Object data, int rowIndex, int columnIndex) {

        ArrayList rows = (ArrayList) data;
        if (rows == null)
            return null;

        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }

        LoadResult row = (LoadResult) rows.get(rowIndex);

        // Column 0 gives the same icon object for every row.
        if (columnIndex == 0) {
            return this.rowIcon;
        }
        else if (columnIndex == 1) {
            return row.schema;
        }
        return "";
    }


    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        // A null list makes every cell null without calling cellValue.
        Object value = null;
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
