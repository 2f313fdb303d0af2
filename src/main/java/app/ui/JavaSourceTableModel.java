/*
 * Read-only Swing table model that lists Java source objects, one QualifiedObjectRef per row, with
 * an icon, owner, name, created time and modified time. A single static column model holds the
 * five headers and preferred widths shared by every instance, and both getColumnCount and
 * getColumnName read from it. getValueAt passes the row list to rowValue, which picks the field
 * for the column.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class JavaSourceTableModel extends ResultTableModel
{
    /**
     * Built once in the static block and returned by columnModel(), so every instance shares the
     * same TableColumn objects.
     */
    private static final DefaultTableColumnModel columnModel;
    /**
     * Refers to the caller's list directly, so changes to that list show up in the table without a
     * copy.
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
        column.setHeaderValue("Owner");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Created");
        column.setPreferredWidth(110);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Modified");
        column.setPreferredWidth(110);
        columnModel.addColumn(column);
    }

    public JavaSourceTableModel(ArrayList data)
    {
        // The base class gets a name array of five null entries, sized from the shared column
        // model; names come from getColumnName.
        super(new String[columnModel.getColumnCount()], data);
        icon = IconLoader.getIcon("TREE_CONN_JAVASOURCE");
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
     * Timestamp for columns 3 and 4 lets the table pick a date renderer; any index outside 0 to 4
     * yields null.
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
            return Timestamp.class;
        }
        if ( column == 4 )
        {
            return Timestamp.class;
        }
        return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int column)
    {
        // The cast holds because the static block sets every header value to a String.
        return (String)columnModel.getColumn(column).getHeaderValue();
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
     * A null list or an out-of-range row gives null, while a valid row with a column past 4 gives
     * an empty string; with two rows, row 2 gives null and row 1, column 7 gives "".
     */
    private Object rowValue(Object o, int row, int column)
    {
        ArrayList tables = (ArrayList)o;
        if ((tables != null) && (row >= 0) && (row < tables.size()))
        {
            QualifiedObjectRef obj = (QualifiedObjectRef)tables.get(row);

            if (column == 0)
            {
                // The same icon is shown on every row; it is loaded once in the constructor.
                return this.icon;
            }
            if (column == 1)
            {
                return obj.owner;
            }
            if (column == 2)
            {
                return obj.objectName;
            }
            if (column == 3)
            {
                return obj.createdTime;
            }
            if (column == 4)
            {
                return obj.modifiedTime;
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
     * Left empty because isCellEditable returns false for every cell.
     */
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
