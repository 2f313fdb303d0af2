/*
 * Supplies a Swing table with one row per materialized view log entry in a caller's list. Each row
 * shows the same tree icon, two text fields of the entry, a fixed label, and the entry's created
 * and modified timestamps. Column count, headers and widths all come from the static column model
 * built in the static initializer. getColumnCount and getColumnName read that model, and
 * columnModel hands it to the view. setValueAt ignores writes.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table over a list of MaterializedViewNameInfo rows. All instances share one static six-column
 * model, so header or width changes made through it show in every table that uses this model.
 */
public final class MaterializedViewLogTableModel extends BaseTableModel
{
    /**
     * Filled by the static block before any instance exists, so the constructor can size its
     * header array from it.
     */
    private static final DefaultTableColumnModel columnModel;

    /**
     * The same list passed to the superclass; a null list gives zero rows.
     */
    private ArrayList rows = null;
    private ImageIcon icon = null;

    public MaterializedViewLogTableModel(ArrayList data)
    {
        // An array of nulls with one slot per column; headers are read from columnModel instead.
        super(new String[columnModel.getColumnCount()], data);
        rows = data;
        // One icon is loaded per model and returned for column 0 of every row.
        icon = IconLoader.getIcon("TREE_CONN_MATERIALIZEDVIEWLOG");
    }

    static
    {
        columnModel = new DefaultTableColumnModel();

        // Preferred widths run 20 for the icon column, then 100, 225, 90, 110 and 110 for the
        // remaining five.
        int width = 20;

        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 100;
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 225;
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 90;
        col = new TableColumn();
        col.setHeaderValue("Log Table");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 110;
        col = new TableColumn();
        col.setHeaderValue("Created");
        col.setPreferredWidth(width);
        columnModel.addColumn(col);

        width = 110;
        col = new TableColumn();
        col.setHeaderValue("Modified");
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
     * Returns null for any index outside 0 to 5.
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
        else if (col == 3)
        {
            return String.class;
        }
        else if (col == 4)
        {
            return Timestamp.class;
        }
        else if (col == 5)
        {
            return Timestamp.class;
        }

        return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int col)
    {
        // An index outside 0 to 5 makes getColumn throw rather than return null.
        TableColumn column = columnModel.getColumn(col);

        return (String) column.getHeaderValue();
    }

    public final boolean isCellEditable(int rowIndex,
        int columnIndex)
    {
        return false;
    }

    /**
     * Returns null when the row index is out of range, and an empty string for a column past 5 on
     * a valid row.
     */
    private Object getCellValue(Object list, int row,
        int col)
    {
        ArrayList rows = (ArrayList) list;

        if ((rows != null) && (row >= 0) && (row < rows.size()))
        {
            MaterializedViewNameInfo v = (MaterializedViewNameInfo) rows.get(row);

            if (col == 0)
            {
                return icon;
            }
            else if (col == 1)
            {
                // Column 1 shows the entry's name field and column 2 its value field, while column
                // 3 always shows the same text.
                return v.name;
            }
            else if (col == 2)
            {
                return v.value;
            }
            else if (col == 3)
            {
                return "Log Name";
            }
            else if (col == 4)
            {
                return v.createdTime;
            }
            else if (col == 5)
            {
                return v.modifiedTime;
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
     * Empty because isCellEditable is always false, so any write is dropped.
     */
    public final void setValueAt(Object aValue, int rowIndex,
        int columnIndex)
    {
    }

    /**
     * Every instance returns the same shared model.
     */
    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
