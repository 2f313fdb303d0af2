/*
 * Backs a read-only Swing table that lists table entries, one row per TableMetadata element of the
 * list given to the constructor. Every instance shares one static column model built once in the
 * static initializer. Its five columns fix the header text, the preferred widths and the count
 * that getColumnCount reports. Cells go from getValueAt to getCellValue: column 0 holds this
 * instance's icon from IconLoader, columns 1 and 2 hold the entry's name and schema, and columns 3
 * and 4 hold fixed text.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ObjectListModel extends ResultTableModel
{
    /**
     * The same list is handed to the superclass and may be null, in which case the table reports
     * no rows and every cell is null.
     */
    private ArrayList rows = null;
    /**
     * Static, so one instance is built for the class and returned to every caller of
     * columnModel(), whichever table uses it.
     */
    private static final DefaultTableColumnModel columnModel;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");
    
    public ObjectListModel(final ArrayList rows) {
        // The header array passed up has one null slot per column of the static model, five in
        // all; the static initializer has already run before any constructor.
        super(new String[ObjectListModel.columnModel.getColumnCount()], rows);
        this.rows = rows;
    }
    
    @Override
    public final int getRowCount() {
        int size;
        if (this.rows != null) {
            size = this.rows.size();
        }
        else {
            size = 0;
        }
        return size;
    }
    
    @Override
    public final Class getColumnClass(final int n) {
        // Any index outside 0 to 4 leaves the class null.
        Class<?> columnClass = null;
        if (n == 0) {
            columnClass = ImageIcon.class;
        }
        else if (n == 1) {
            columnClass = String.class;
        }
        else if (n == 2) {
            columnClass = String.class;
        }
        else if (n == 3) {
            columnClass = String.class;
        }
        else if (n == 4) {
            columnClass = String.class;
        }
        return columnClass;
    }
    
    @Override
    public final int getColumnCount() {
        return ObjectListModel.columnModel.getColumnCount();
    }
    
    @Override
    public final String getColumnName(final int n) {
        return (String)ObjectListModel.columnModel.getColumn(n).getHeaderValue();
    }
    
    @Override
    public final boolean isCellEditable(final int n, final int n2) {
        return false;
    }
    
    private Object getCellValue(final Object o, final int n, final int n2) {
        Object value = null;
        final ArrayList list;
        // A null list or an out-of-range row gives a null cell rather than an exception. Each
        // element is cast to TableMetadata, so an element of any other type throws
        // ClassCastException.
        if ((list = (ArrayList)o) != null && n >= 0 && n < list.size()) {
            final TableMetadata tableMetadata = (TableMetadata)list.get(n);
            value = null;
            if (n2 == 0) {
                value = this.icon;
            }
            else if (n2 == 1) {
                value = tableMetadata.name;
            }
            else if (n2 == 2) {
                value = tableMetadata.schema;
            }
            else if (n2 == 3) {
                value = "User";
            }
            else if (n2 == 4) {
                value = "";
            }
            else {
                value = "";
            }
        }
        return value;
    }
    
    @Override
    public final Object getValueAt(final int n, final int n2) {
        Object cellValue;
        if (this.rows != null) {
            cellValue = this.getCellValue(this.rows, n, n2);
        }
        else {
            cellValue = null;
        }
        return cellValue;
    }
    
    @Override
    public final void setValueAt(final Object o, final int n, final int n2) {
    }
    
    @Override
    public final TableColumnModel columnModel() {
        return ObjectListModel.columnModel;
    }
    
    static {
        columnModel = new DefaultTableColumnModel();
        TableColumn tableColumn;
        (tableColumn = new TableColumn()).setHeaderValue(" ");
        tableColumn.setPreferredWidth(20);
        ObjectListModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Name");
        tableColumn.setPreferredWidth(225);
        ObjectListModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Owner");
        tableColumn.setPreferredWidth(100);
        ObjectListModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Type");
        tableColumn.setPreferredWidth(90);
        ObjectListModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Created Date");
        tableColumn.setPreferredWidth(110);
        ObjectListModel.columnModel.addColumn(tableColumn);
    }
}
