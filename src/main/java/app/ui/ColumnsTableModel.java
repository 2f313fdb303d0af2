/*
 * Presents a list of ColumnInfo objects in a Swing table. The static block builds the header model
 * once, and getColumnClass tells the renderer which cells hold an icon, text or Integer.
 * getValueAt routes each cell through cellValue, which picks one field per column. The rows list
 * is held by reference, and getRowCount and getValueAt read it on every call.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of ColumnInfo rows with seven columns, shared by all instances through the static
 * column model.
 */
final public class ColumnsTableModel extends ResultTableModel
{
    /**
     * Headers and preferred widths are fixed here, and getColumnCount and getColumnName read from
     * this model. Adding a column means adding it here and also adding a branch in getColumnClass
     * and cellValue.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    /**
     * Loaded once per model instance and returned for column 0 of every row.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_COLUMN");


    static
    {
        // 0
        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        // 1
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        columnModel.addColumn(col);

        // 2
        col = new TableColumn();
        col.setHeaderValue("Data Type");
        col.setPreferredWidth(100);
        columnModel.addColumn(col);

        // 3
        col = new TableColumn();
        col.setHeaderValue("Length");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        // 4
        col = new TableColumn();
        col.setHeaderValue("Precision");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        // 5
        col = new TableColumn();
        col.setHeaderValue("Scale");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        // 6
        col = new TableColumn();
        col.setHeaderValue("Nulls");
        col.setPreferredWidth(50);
        columnModel.addColumn(col);
    }


    public ColumnsTableModel(ArrayList rows)
    {
        // The header array passed up holds nulls, one per column; header text is read from the
        // static model by getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }


    @Override
    public final int getRowCount()
    {
        int count = 0;
        // A null list counts as zero rows rather than an error.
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
        else if (col == 3)
        {
            return Integer.class;
        }
        else if (col == 4)
        {
            return Integer.class;
        }
        else if (col == 5)
        {
            return Integer.class;
        }
        else if (col == 6)
        {
            return String.class;
        }
        // Any index outside 0 to 6 has no declared class.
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
        ColumnInfo elem = null;

        ArrayList rows = (ArrayList)objects;

        // A row outside 0 to size-1 gives null; a column index past 6 on a valid row gives an
        // empty string.
        if (rows != null && row >= 0 && row < rows.size())
        {
            elem = (ColumnInfo)rows.get(row);
            if (col == 0)
            {
                obj = this.icon;
            }
            else if (col == 1)
            {
                obj = elem.name;
            }
            else if (col == 2)
            {
                obj = elem.dataType;
            }
            else if (col == 3)
            {
                // If Integer.valueOf throws, the exception is dropped and the cell value is null,
                // so the table does not fail on a bad value.
                Integer n = null;
                try
                {
                    n = Integer.valueOf(elem.precision);
                }
                catch (Exception e) {}
                obj = n;
            }
            else if (col == 4)
            {
                Integer n = null;
                try
                {
                    n = Integer.valueOf(elem.scale);
                }
                catch (Exception e) {}
                obj = n;
            }
            else if (col == 5)
            {
                Integer n = null;
                try
                {
                    n = Integer.valueOf(elem.length);
                }
                catch (Exception e) {}
                obj = n;
            }
            else if (col == 6)
            {
                obj = elem.nullable;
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
