/*
 * Swing table model that shows a list of ConnectionInfo rows in six columns: an icon, Schema,
 * Name, Status, Created and Modified. getValueAt passes the row list to getCellValue, which maps
 * each column index to one ConnectionInfo field. getColumnClass reports the matching types, so a
 * JTable can render column 0 as an icon and the last two as timestamps. Headers and widths live in
 * one static column model that every instance shares.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model over a list of ConnectionInfo rows. Column order and headers come from the
 * shared static column model.
 */
public final class OraPackageTableModel extends ResultTableModel {
    /**
     * The static block below fills this once at class load; getColumnCount and getColumnName read
     * it, so the column count is always six.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    /**
     * The ConnectionInfo list backing the rows; a null list gives zero rows and null cells.
     */
    private ArrayList rows;
    private ImageIcon folderIcon;

    /**
     * Returns null for a null list or a row outside 0..size-1. Otherwise it maps the column by
     * index: for example, row 2 and column 3 give the status of the third entry. The Schema column
     * shows info.user and the Name column shows info.password, and any column past 5 gives an
     * empty string.
     */
    private Object getCellValue(Object data, int row, int column) {
        final ArrayList list;
        if ((list = (ArrayList) data) != null && row >= 0 && row < list.size()) {
            final ConnectionInfo info = (ConnectionInfo) list.get(row);
            if (column == 0) {
                return this.folderIcon;
            }
            if (column == 1) {
                return info.user;
            }
            if (column == 2) {
                return info.password;
            }
            if (column == 3) {
                return info.status;
            }
            if (column == 4) {
                return info.createdTime;
            }
            if (column == 5) {
                return info.modifiedTime;
            }
            return "";
        }
        return null;
    }

    @Override
    public final void setValueAt(final Object value, final int row, final int column) {
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final Object getValueAt(final int row, final int column) {
        if (this.rows != null) {
            return this.getCellValue(this.rows, row, column);
        }
        return null;
    }

    @Override
    public final int getRowCount() {
        int length = 0;
        if (this.rows != null) {
            length = this.rows.size();
        }
        return length;
    }

    @Override
    public final boolean isCellEditable(final int row, final int column) {
        return false;
    }

    static {
        // The order of addColumn calls sets each column's index, which must match the indexes used
        // in getCellValue and getColumnClass.
        final TableColumn column;
        (column = new TableColumn()).setHeaderValue(" ");
        column.setPreferredWidth(20);
        OraPackageTableModel.columnModel.addColumn(column);
        final TableColumn column2;
        (column2 = new TableColumn()).setHeaderValue("Schema");
        column2.setPreferredWidth(100);
        OraPackageTableModel.columnModel.addColumn(column2);
        final TableColumn column3;
        (column3 = new TableColumn()).setHeaderValue("Name");
        column3.setPreferredWidth(175);
        OraPackageTableModel.columnModel.addColumn(column3);
        final TableColumn column4;
        (column4 = new TableColumn()).setHeaderValue("Status");
        column4.setPreferredWidth(70);
        OraPackageTableModel.columnModel.addColumn(column4);
        final TableColumn column5;
        (column5 = new TableColumn()).setHeaderValue("Created");
        column5.setPreferredWidth(150);
        OraPackageTableModel.columnModel.addColumn(column5);
        final TableColumn column6;
        (column6 = new TableColumn()).setHeaderValue("Modified");
        column6.setPreferredWidth(150);
        OraPackageTableModel.columnModel.addColumn(column6);
    }

    @Override
    public final TableColumnModel columnModel() {
        return OraPackageTableModel.columnModel;
    }

    @Override
    public final Class getColumnClass(final int column) {
        if (column == 0) {
            return ImageIcon.class;
        }
        if (column == 1) {
            return String.class;
        }
        if (column == 2) {
            return String.class;
        }
        if (column == 3) {
            return String.class;
        }
        if (column == 4) {
            return Timestamp.class;
        }
        if (column == 5) {
            return Timestamp.class;
        }
        return null;
    }

    @Override
    public final String getColumnName(final int column) {
        // DefaultTableColumnModel.getColumn throws for an index outside 0..5.
        return (String) OraPackageTableModel.columnModel.getColumn(column).getHeaderValue();
    }

    public OraPackageTableModel(final ArrayList list) {
        // The base class gets an array of null header strings sized to the column count.
        super(new String[OraPackageTableModel.columnModel.getColumnCount()], list);
        this.rows = null;
        this.rows = list;
        // One icon is loaded per model and returned for column 0 of every row.
        this.folderIcon = IconLoader.getIcon("TREE_CONN_PACKAGE");
    }
}
