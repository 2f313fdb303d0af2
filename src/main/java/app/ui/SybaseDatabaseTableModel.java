package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
    This class implements the Swing TableModel to provide data to a JTable
*/
public final class SybaseDatabaseTableModel extends ResultTableModel {

    /**
        Name of the columns in the JTable
    */
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
    static {
        // One static column model is shared by every instance. Its order (icon, name, status,
        // created) must match getColumnClass and valueAt.
        TableColumn col1 = new TableColumn();
        col1.setHeaderValue(" ");
        col1.setPreferredWidth(20);
        columns.addColumn(col1);
        TableColumn col2 = new TableColumn();
        col2.setHeaderValue("Name");
        col2.setPreferredWidth(175);
        columns.addColumn(col2);
        TableColumn col3 = new TableColumn();
        col3.setHeaderValue("Status");
        col3.setPreferredWidth(90);
        columns.addColumn(col3);
        TableColumn col4 = new TableColumn();
        col4.setHeaderValue("Created");
        col4.setPreferredWidth(150);
        columns.addColumn(col4);
    }
    
    private ArrayList databaseList = null;
    private ImageIcon icon;

    public SybaseDatabaseTableModel(ArrayList database) {
        // The header array is only sized to the column count; the names shown come from
        // getColumnName.
        super(new String[columns.getColumnCount()], database);
        this.databaseList = database;
        icon = IconLoader.getIcon("TREE_CONN_DATABASE");
    }

    /**
        Determines the number of rows
    */
    @Override
    public final int getRowCount() {
        if (databaseList != null) {
            return databaseList.size();
        }
        return 0;
    }

    /**
        Gets the column class
    */
    @Override
    public final Class getColumnClass(int col) {
        // The declared classes let JTable pick a renderer per column; an unknown index yields
        // null.
        if (col == 0) {
            return ImageIcon.class;
        }
        else if (col == 1) {
            return String.class;
        }
        else if (col == 2) {
            return String.class;
        }
        else if (col == 3) {
            return Timestamp.class;
        }
        else {
            return null;
        }
    }

    /**
        Gets the column count
    */
    @Override
    public final int getColumnCount() {
        return columns.getColumnCount();
    }

    /**
        Gets the column name
    */
    @Override
    public final String getColumnName(int col) {
        return (String)
            columns.getColumn(col).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // The model is read-only, and setValueAt ignores writes.
        return false;
    }

    /**
     * Returns null for a null list or a row out of range. List elements must be ConnectionInfo, or
     * the cast fails.
     */
    private Object valueAt(Object rows, int row, int col) {
        ConnectionInfo tableInfo = null;

        ArrayList a = (ArrayList) rows;

        if ((a != null) && (row>=0) && (row < a.size())) {
            tableInfo = (ConnectionInfo) a.get(row);
        }
        else {
            return null;
        }

        if (col == 0) {
            return icon;
        }
        else if (col == 1) {
            return tableInfo.name;
        }
        else if (col == 2) {
            return tableInfo.owner;
        }
        else if (col == 3) {
            return tableInfo.createdTime;
        }
        else {
            return "";
        }
    }
    
    /**
        Gets the value at the specified cell
    */
    @Override
    public final Object getValueAt(int row, int col) {
        if (databaseList != null) {
            return valueAt(databaseList, row, col);
        }
        else {
            return null;
        }
    }

    /**
        Sets the value at the specified cell
    */
    @Override
    public final void setValueAt(Object value, int row, int col) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columns;
    }
}
