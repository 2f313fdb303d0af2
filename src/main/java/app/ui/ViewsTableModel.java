/*
 * Presents a list of TableMetadata objects in a read-only Swing table with an icon column, an
 * owner column and a name column. A static column model defines the three headers and widths once
 * for all instances, and getColumnCount and getColumnName read from it. getValueAt passes each
 * cell request to cellValue, which reads the schema or name field of the row. The list is kept by
 * reference and read directly on every call.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class ViewsTableModel extends ResultTableModel
{
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    /**
     * Loaded once per instance and returned for the first cell of every row.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_VIEWS");


    static
    {
        // 0
        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        // 1
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        columnModel.addColumn(col);

        // 2
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(225);
        columnModel.addColumn(col);
    }


    public ViewsTableModel(ArrayList rows)
    {
        // The header array passed up holds three nulls; header text is read from the static model
        // by getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }


    @Override
    public final int getRowCount()
    {
        int count = 0;
        if (this.rows != null)
        {
            count = this.rows.size();
        }
        return count;
   }


    @Override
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
        // Indexes past 2 have no declared class.
        return null;
    }


    @Override
    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }


    @Override
    public final String getColumnName(int col)
    {
        return (String)columnModel.getColumn(col).getHeaderValue();
    }


    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }


    private Object cellValue(Object objects, int row, int col)
    {
        Object obj = null;
        TableMetadata elem = null;

        ArrayList rows = (ArrayList)objects;

        // A row outside the list gives null; a column past 2 on a valid row gives an empty string.
        if (rows != null && row >= 0 && row < rows.size())
        {
            elem = (TableMetadata)rows.get(row);
            if (col == 0)
            {
                obj = this.icon;
            }
            else if (col == 1)
            {
                // The Owner column shows the schema field.
                obj = elem.schema;
            }
            else if (col == 2)
            {
                obj = elem.name;
            }
            else
            {
                obj = "";
            }
        }

        return obj;
    }


    @Override
    public final Object getValueAt(int row, int col)
    {
        Object obj = null;

        if (this.rows != null)
        {
            obj = cellValue(this.rows, row, col);
        }

        return obj;
    }


    /**
     * This is a no-op: isCellEditable returns false for every cell, so the rows are never changed
     * through the table.
     */
    @Override
    public final void setValueAt(Object value, int row, int col)
    {
    }


    @Override
    public final TableColumnModel columnModel()
    {
        return columnModel;
    }
}
