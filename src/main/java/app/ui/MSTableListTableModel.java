/*
 * Shows a list of table metadata rows as a read-only, four-column Swing table: an icon, the owner,
 * the name and the creation time. One static column model is shared by every instance and supplies
 * the column count and the header names. Each instance keeps its own row list and icon, and each
 * cell value is read from the TableMetadata at the requested row.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Models the set of tables/views belonging to a given schema.
 * 
 */
public final class MSTableListTableModel extends ResultTableModel {
    /**
     * Built once in the static block and returned from columnModel(), so headers and widths are
     * the same for every table list. The column order here must match the indices used in
     * getColumnClass and getCellValue.
     */
    private static final DefaultTableColumnModel columnModel;

    private ArrayList tables = null;
    private ImageIcon treeIcon;

    static {
        columnModel = new DefaultTableColumnModel();

        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Owner");
        int width = 100;
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Name");
        width = 175;
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Created");
        width = 150;
        col.setPreferredWidth(width);
        columnModel.addColumn(col);
    }

    public MSTableListTableModel(ArrayList rows) {
        // The superclass gets an array of nulls sized to the column count, which is four. Header
        // text comes from the column model through getColumnName instead.
        super(new String[columnModel.getColumnCount()], rows);
        this.tables = rows;
        treeIcon = IconLoader.getIcon("TREE_CONN_TABLES");
    }

    @Override
    public final int getRowCount() {
        return tables != null ? tables.size() : 0;
    }

    @Override
    public final Class getColumnClass(int colIndex) {
        if (colIndex == 0)
            return ImageIcon.class;
        else if (colIndex == 1)
            return String.class;
        else if (colIndex == 2)
            return String.class;
        else if (colIndex == 3)
            return Timestamp.class;

        // Any index outside 0 to 3 has no declared class.
        return null;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int colIndex) {
        return (String)columnModel.getColumn(colIndex).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int r, int c) {
        return false;
    }

    private Object getCellValue(Object src, int row, int col) {
        if (src == null) return null;
        ArrayList rows = (ArrayList)src;
        // A row outside the list gives null rather than an exception; for example, row 5 of a
        // 3-element list returns null.
        if (row < 0 || row >= rows.size()) return null;
        TableMetadata tableInfo = (TableMetadata)rows.get(row);
        if (col == 0) { // TREE NODE ICONS
            return treeIcon;
        }
        else if (col == 1) {
            return tableInfo.schema;
        }
        else if (col == 2) {
            return tableInfo.name;
        }
        else if (col == 3) {
            return tableInfo.createdTime;
        }

        // A column index beyond the four known columns yields an empty string, not null.
        return "";
    }

    @Override
    public final Object getValueAt(int row, int col) {
        return tables != null ? getCellValue(tables, row, col) : null;
    }

    @Override
    public final void setValueAt(Object val, int r, int c) {

    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
