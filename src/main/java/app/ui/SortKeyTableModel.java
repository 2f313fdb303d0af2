/*
 * Read-only table model listing index columns. Each row is an IndexColumnRef shown as an icon, a
 * name, an ordinal and a sort order. The four columns are defined once in a static column model
 * shared by every instance. The same row list is passed to the base class and kept here for the
 * row count and cell lookups.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SortKeyTableModel
extends BaseTableModel {
    /**
     * Shared by all instances, so a change to any of its columns affects every instance.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    private ArrayList rows = null;
    private ImageIcon icon;

    static {
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        SortKeyTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        SortKeyTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Ordinal");
        column.setPreferredWidth(60);
        SortKeyTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Order");
        column.setPreferredWidth(60);
        SortKeyTableModel.columnModel.addColumn(column);
    }

    public SortKeyTableModel(final ArrayList rows) {
        // The base class gets an array of four null names sized to the column count. getColumnName
        // below reads the header values instead.
        super(new String[SortKeyTableModel.columnModel.getColumnCount()], rows);
        this.icon = IconLoader.getIcon("TREE_CONN_TABLES");
        this.rows = rows;
    }

    @Override
    public final int getRowCount() {
        int count = 0;
        // A null list counts as empty.
        if(this.rows != null) {
            count = this.rows.size();
        }

        return count;
    }

    @Override
    public final Class getColumnClass(final int column) {
        Class columnClass = null;
        if(column == 0) {
            columnClass = ImageIcon.class;
        }
        else if(column == 1) {
            columnClass = String.class;
        }
        else if(column == 2) {
            columnClass = Integer.class;
        }
        else if(column == 3) {
            columnClass = String.class;
        }

        return columnClass;
    }

    @Override
    public final int getColumnCount() {
        return SortKeyTableModel.columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int column) {
        // Index 0 returns the single-space header. An index of four or more throws, because the
        // model holds only four columns.
        return (String)SortKeyTableModel.columnModel.getColumn(column).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(final int row, final int column) {
        // Every cell is read-only, which is consistent with setValueAt doing nothing.
        return false;
    }

    /**
     * A row outside the list, or a null list, yields null. Each row element must be an IndexColumnRef.
     */
    private Object cellValue(final Object data, final int row, final int column) {
        ArrayList list = (ArrayList)data;
        if(list != null && row >= 0 && row < list.size()) {
            IndexColumnRef key = (IndexColumnRef)list.get(row);
            if(column == 0) {
                return this.icon;
            }
            if(column == 1) {
                return key.name;
            }
            if(column == 2) {
                // Boxed to match the Integer class reported for column 2.
                return new Integer(key.sequence);
            }
            // Anything other than IndexColumnRef.MODE_PLAIN (ascending) is shown as "Desc".
            if(column == 3) {
                if(key.direction == IndexColumnRef.MODE_PLAIN) {
                    return "Asc";
                }

                return "Desc";
            }
            if(column == 4) {
                return "";
            }

            return "";
        }

        return null;
    }

    @Override
    public final Object getValueAt(final int row, final int column) {
        Object value = null;
        // A null row list yields null for every cell.
        if(this.rows != null) {
            value = this.cellValue(this.rows, row, column);
        }

        return value;
    }

    @Override
    public final void setValueAt(final Object value, final int row, final int column) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return SortKeyTableModel.columnModel;
    }
}
