/*
 * Read-only Swing table model that lists tablespaces from TablespaceInfo rows, with an icon, name,
 * owner, type and created-date column. One static column model holds the headers and widths for
 * every instance, and getValueAt passes the row list to rowValue to choose each cell's value.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TablespaceListTableModel extends ResultTableModel
{
    /**
     * Built once in the static block and shared by all instances through columnModel(),
     * getColumnCount and getColumnName.
     */
    private static final DefaultTableColumnModel columnModel;
    /**
     * Holds the caller's list directly rather than a copy.
     */
    private ArrayList   rows                                 = null;
    private ImageIcon   icon;

    static
    {
        columnModel = new DefaultTableColumnModel();

        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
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
        column.setHeaderValue("Created Date");
        column.setPreferredWidth(110);
        columnModel.addColumn(column);
    }

    public TablespaceListTableModel(ArrayList data)
    {
        // The base class gets a five-entry array of null names sized from the column model.
        super(new String[columnModel.getColumnCount()], data);
        icon = IconLoader.getIcon("TREE_CONN_TABLESPACES");
        rows = data;
    }

    public final int getRowCount()
    {
        int rowCount = 0;
        if (rows != null)
        {
            rowCount = rows.size();
        }
        return rowCount;
    }

    /**
     * Everything past the icon column is typed String; an index outside 0 to 4 yields null.
     */
    public final Class getColumnClass(int column)
    {
        if (column == 0)
        {
            return ImageIcon.class;
        }
        if ( column == 1 )
        {
            return String.class;
        }
        if ( column == 2 )
        {
            return String.class;
        }
        if ( column == 3 )
        {
            return String.class;
        }
        if ( column == 4 )
        {
            return String.class;
        }
        return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int column)
    {
        // The cast holds because the static block gives every header a String value.
        return (String)columnModel.getColumn(column).getHeaderValue();
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
     * A null list or an out-of-range row gives null, while a valid row with a column past 4 gives
     * ""; with two rows, row 2 gives null.
     */
    private Object rowValue(Object o, int row, int column)
    {
        ArrayList tables = (ArrayList)o;
        if ((tables != null) && (row >= 0) && (row < tables.size()))
        {
            TablespaceInfo table = (TablespaceInfo)tables.get(row);

            if (column == 0)
            {
                return this.icon;
            }
            if (column == 1)
            {
                return table.name;
            }
            if (column == 2)
            {
                return table.owner;
            }
            if (column == 3)
            {
                // The type column always shows "User", and column 4 is always empty.
                return "User";
            }
            if (column == 4)
            {
                return "";
            }
        }
        else {
            return null;
        }
        return "";
    }

    public final Object getValueAt(int row, int column)
    {

        if (rows != null)
        {
            return rowValue(rows, row, column);
        }
        else {
            return null;
        }
    }

    /**
     * Empty because no cell can be edited.
     */
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
