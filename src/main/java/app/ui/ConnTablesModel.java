/*
 * Presents a list of TableMetadata rows as a read-only, five-column Swing table model. The columns
 * are an icon, the table name, its schema, a fixed "User" type and an empty creation date. All
 * column metadata comes from one static DefaultTableColumnModel, which both the model and its
 * table use. getValueAt checks for a missing list and then hands the work to getCellValue, which
 * maps each row object and column index to a value.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConnTablesModel
extends ResultTableModel
{
    /**
     * This is the column model that gets used by this table model
     * as well as the table that uses it
     */
    private static final DefaultTableColumnModel columnModel;

    static {
        // The column model is built once, when the class loads, and every instance returns the
        // same object, so changing a header or width here changes every table that uses this
        // model.
        columnModel = new DefaultTableColumnModel();
        TableColumn column;
        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Type");
        column.setPreferredWidth(90);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Created");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
    }

    /**
     * the list of results
     */
    private ArrayList rows = null;
    
    /**
     * The table icon
     */
    private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_TABLES");

    /**
     * Constructor
     * @param rows the values to display in the table
     */
    public ConnTablesModel(ArrayList rows) {
        // The superclass gets an array of null names whose length is the column count, which is 5
        // because the static block always runs before any constructor; the real names come from
        // getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public final int getRowCount() {
        // A null list gives zero rows, so the table shows up empty instead of failing.
        int nRow = 0;
        if (this.rows != null) {
            nRow = this.rows.size();
        }
        return nRow;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // These classes must match what getCellValue returns: an icon in column 0 and strings in
        // columns 1 to 4; any other index gets null.
        if (columnIndex ==  0) {
            return ImageIcon.class;
        } else if (columnIndex ==  1) {
            return String.class;
        } else if (columnIndex ==  2) {
            return String.class;
        } else if (columnIndex ==  3) {
            return String.class;
        } else if (columnIndex ==  4) {
            return String.class;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int idx) {
        // The cast always works because the static block sets every header to a String.
        return (String)columnModel.getColumn(idx).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited, and setValueAt ignores writes as well.
        return false;
    }

    /**
     * Returns the value of a cell, or null if the row is out of range
     */
    private Object getCellValue(Object rows, int rowIndex, int columnIndex) {
        Object cellVal = null;

        ArrayList rList = (ArrayList)rows;
        // A row outside the list gives null instead of an exception; for example, with 3 rows,
        // rowIndex 3 fails the check and returns null.
        if ((rList != null) && (rowIndex >= 0) && (rowIndex < rList.size())) {
            // Every element must be a TableMetadata; any other kind of object makes this cast
            // throw.
            TableMetadata tableO = (TableMetadata)rList.get(rowIndex);
            if (columnIndex == 0) {
                cellVal = this.treeIcon;
            } else if (columnIndex == 1) {
                cellVal = tableO.name;
            } else if (columnIndex == 2) {
                cellVal = tableO.schema;
            } else if (columnIndex == 3) {
                // The Type and Created columns do not depend on the row: they are always "User"
                // and an empty string.
                cellVal = "User";
            } else if (columnIndex == 4) {
                cellVal = "";
            } else {
                cellVal = "";
            }
        }
        return cellVal;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (this.rows != null) {
            return this.getCellValue(this.rows, rowIndex, columnIndex);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        // This returns the shared static column model, not a copy.
        return ConnTablesModel.columnModel;
    }

}
