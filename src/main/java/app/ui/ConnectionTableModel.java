/*
 * Read-only Swing table model that lists the tables of a connection, one TableMetadata per row. It
 * uses a fixed five-column layout that the static block builds once and every instance shares.
 * getValueAt passes each cell to getCellValue, which maps the column index to the row icon, the
 * table name, its schema, the constant type "User" or an empty created date. No cell is editable,
 * and setValueAt ignores its input.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConnectionTableModel extends BaseTableModel {
    /**
     * Built in the static initializer; its column count drives getColumnCount and the size of the
     * header array passed to the superclass constructor.
     */
    private static final DefaultTableColumnModel columnModel;


    /**
     * The list given to the constructor itself, not a copy, so later changes to that list change
     * what the model reports; null gives zero rows.
     */
    private ArrayList tables = null;
    private ImageIcon icon;

    public ConnectionTableModel(final ArrayList rows) {
        super(new String[columnModel.getColumnCount()], rows);

        icon = IconLoader.getIcon("TREE_CONN_TABLES");

        tables = rows;
    }

    @Override
    public final int getRowCount() {
        int i = 0;

        if (tables != null)
            i = tables.size();

        return i;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int index) {
        return (String)columnModel.getColumn(index).getHeaderValue();
    }

    @Override
    public final Class<?> getColumnClass(final int index) {
        if (index == 0) {
            return ImageIcon.class;
        } else if (index == 1) {
            return String.class;
        } else if (index == 2) {
            return String.class;
        } else if (index == 3) {
            return String.class;
        } else if (index == 4) {
            return String.class;
        }

        return null;
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    private final Object getCellValue(final Object values, final int rowIndex, final int columnIndex) {
        ArrayList a;

        // A null list or a row outside 0..size-1 yields null rather than an exception.
        if ((a = (ArrayList)values) == null || rowIndex < 0 || rowIndex >= a.size())
            return null;

        // Every element must be TableMetadata; anything else fails this cast.
        final TableMetadata tmd = (TableMetadata)a.get(rowIndex);

        if (columnIndex == 0) {
            return icon;
        } else if (columnIndex == 1) {
            return tmd.name;
        } else if (columnIndex == 2) {
            return tmd.schema;
        } else if (columnIndex == 3) {
            // Type is a constant label; it is not read from the metadata.
            return "User";
        } else if (columnIndex == 4) {
            return "";
        } else {
            return "";
        }
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (tables != null)
            return getCellValue(tables, rowIndex, columnIndex);
        else
            return null;
    }

    @Override
    public final void setValueAt(final Object data, final int rowIndex, final int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    static {
        TableColumn tc2;
        columnModel = new DefaultTableColumnModel();

        (tc2 = new TableColumn()).setHeaderValue(" ");
        tc2.setPreferredWidth(20);
        columnModel.addColumn(tc2);

        (tc2 = new TableColumn()).setHeaderValue("Name");
        tc2.setPreferredWidth(225);
        columnModel.addColumn(tc2);

        (tc2 = new TableColumn()).setHeaderValue("Owner");
        tc2.setPreferredWidth(100);
        columnModel.addColumn(tc2);

        (tc2 = new TableColumn()).setHeaderValue("Type");
        tc2.setPreferredWidth(90);
        columnModel.addColumn(tc2);

        (tc2 = new TableColumn()).setHeaderValue("Created Date");
        tc2.setPreferredWidth(110);
        columnModel.addColumn(tc2);
    }
}
