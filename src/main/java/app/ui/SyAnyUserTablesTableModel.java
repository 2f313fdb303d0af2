/*
 * Read-only Swing table model that lists user tables from TableMetadata rows, with an icon, name,
 * owner, type and created-date column. A static column model shared by every instance holds the
 * five headers and widths, and getValueAt hands the row list to rowValue, which picks the field
 * for each column.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class

SyAnyUserTablesTableModel extends ResultTableModel
{
    /**
     * Built once in the static block; column count, names and columnModel() all come from this
     * shared object.
     */
    private static final DefaultTableColumnModel columnModel;
    /**
     * Points to the caller's list itself, so later changes to it show up in the table.
     */
    private ArrayList rows = null;
    private ImageIcon icon;

    static
    {
        columnModel = new DefaultTableColumnModel();
        TableColumn column = new TableColumn();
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

    public
    SyAnyUserTablesTableModel(ArrayList data)
    {
        // The base class receives five null names, sized from the shared column model.
        super(new String[columnModel.getColumnCount()], data);
        this.icon = IconLoader.getIcon("TREE_CONN_TABLES");
        this.rows = data;
    }

    public final int
    getRowCount()
    {
        int rowCount = 0;
        if ( this.rows != null )
        {
            rowCount = this.rows.size();
        }
        return rowCount;
    }

    /**
     * All columns but the icon are typed String; indexes outside 0 to 4 give null.
     */
    public final Class
    getColumnClass(int columnIndex)
    {
        if ( columnIndex == 0 )
        {
            return ImageIcon.class;
        }
        if ( columnIndex == 1 )
        {
            return String.class;
        }
        if ( columnIndex == 2 )
        {
            return String.class;
        }
        if ( columnIndex == 3 )
        {
            return String.class;
        }
        if ( columnIndex == 4 )
        {
            return String.class;
        }
        return null;
    }

    public final int
    getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final String
    getColumnName(int columnIndex)
    {
        // The cast holds because the static block sets every header to a String.
        return (String) columnModel.getColumn(columnIndex).getHeaderValue();
    }

    public final boolean
    isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
     * A null list or a row outside 0 to size minus 1 gives null; with four rows, row 4 gives null.
     */
    private Object
    rowValue(Object o, int row, int column)
    {
        ArrayList as  = (ArrayList) o;
        TableMetadata tm;
        if ( as != null && row >= 0  &&  row < as.size() )
        {
            tm = (TableMetadata) as.get(row);
            if ( column == 0 )
            {
                return this.icon;
            }
            if ( column == 1 )
            {
                return tm.name;
            }
            if ( column == 2 )
            {
                // The owner column shows the table's schema.
                return tm.schema;
            }
            if ( column == 3 )
            {
                // Every row shows "User" as its type, whatever the table is.
                return "User";
            }
            // Column 4 and any larger column inside a valid row give an empty string.
            if ( column != 4 )
            {
                return "";
            }
            return "";
        }
        return null;
    }

    public final Object
    getValueAt(int rowIndex, int columnIndex)
    {
        if ( this.rows != null )
        {
            return rowValue(this.rows, rowIndex, columnIndex);
        }
        return null;
    }

    /**
     * Empty because isCellEditable rejects every cell.
     */
    public final void
    setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    public final TableColumnModel
    columnModel() {
        return columnModel;
    }
}
