/*
 * Read-only Swing table model listing refresh groups, one row per KeyValuePair in a caller's list.
 * Each row has an icon column, then the pair's key under Schema and its value under Name. All
 * instances share one static three-column model built in the static initializer, so header or
 * width changes made through it show in every table using this class. Row count and cell reads
 * tolerate a null list.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraRefreshGroupTableModel extends BaseTableModel
{
    /**
     * Filled by the static block before any instance exists, so the constructor can size its
     * header array from it.
     */
    private static final DefaultTableColumnModel columnModel;

    /**
     * The same list passed to the superclass; null gives zero rows.
     */
    private ArrayList rows = null;
    private ImageIcon icon = null;

    public OraRefreshGroupTableModel(ArrayList data)
    {
        // An array of nulls with one slot per column; header text is read from columnModel
        // instead.
        super(new String[columnModel.getColumnCount()], data);
        rows = data;
        icon = IconLoader.getIcon("TREE_CONN_REFRESHGROUP");
    }

    static
    {
        columnModel = new DefaultTableColumnModel();

        // Preferred widths are 20 for the icon, then 100 and 225 for the two text columns.
        int width = 20;

        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 100;
        col = new TableColumn();
        col.setHeaderValue("Schema");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 225;
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);
    }

    public final int getRowCount()
    {
        int n = 0;

        if (rows != null)
        {
            n = rows.size();
        }

        return n;
    }

    /**
     * Returns null for any index outside 0 to 2.
     */
    public final Class getColumnClass(int col)
    {
        if (col == 0)
        {
            return ImageIcon.class;
        }
        else if (col == 1)
        {
            return String.class;
        }
        else if (col == 2)
        {
            return String.class;
        }

        return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int col)
    {
        // An index outside 0 to 2 makes getColumn throw.
        TableColumn column = columnModel.getColumn(col);

        return (String) column.getHeaderValue();
    }

    public final boolean isCellEditable(int rowIndex,
        int columnIndex)
    {
        return false;
    }

    /**
     * Returns null for a row index out of range, and an empty string for a column past 2 on a
     * valid row.
     */
    private Object getCellValue(Object list, int row,
        int col)
    {
        ArrayList rows = (ArrayList) list;

        if ((rows != null) && (row >= 0) && (row < rows.size()))
        {
            // Each row must be a KeyValuePair, or the cast throws.
            KeyValuePair v = (KeyValuePair) rows.get(row);

            if (col == 0)
            {
                return icon;
            }
            else if (col == 1)
            {
                return v.key;
            }
            else if (col == 2)
            {
                return v.value;
            }
            else
            {
                return "";
            }
        }

        return null;
    }

    public final Object getValueAt(int rowIndex,
        int columnIndex)
    {
        if (rows != null)
        {
            return getCellValue(rows, rowIndex, columnIndex);
        }

        return null;
    }

    /**
     * Empty because isCellEditable is always false, so edits are dropped.
     */
    public final void setValueAt(Object aValue, int rowIndex,
        int columnIndex)
    {
    }

    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
