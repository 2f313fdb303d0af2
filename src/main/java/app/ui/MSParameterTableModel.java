/*
 * Read-only table model listing routine parameters as icon, name, ordinal, mode, data type,
 * length, precision and scale, with one row per RoutineParameter. All instances share the eight
 * columns defined once in the static block. getColumnClass types each index, and getCellValue
 * turns each parameter field into a cell value. Mode text is derived from the parameter's flags,
 * and the size fields are converted to Integer.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSParameterTableModel extends ResultTableModel
{
    /**
     * Static and shared by every instance; the static block fills it once with eight columns.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_PARAMETER");

    static
    {
        TableColumn tc;

        tc = new TableColumn();
        tc.setHeaderValue(" ");
        tc.setPreferredWidth(20);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Name");
        tc.setPreferredWidth(175);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Ordinal");
        tc.setPreferredWidth(50);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Mode");
        tc.setPreferredWidth(50);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Data Type");
        tc.setPreferredWidth(100);
        columnModel.addColumn(tc);
        
        tc = new TableColumn();
        tc.setHeaderValue("Length");
        tc.setPreferredWidth(60);
        columnModel.addColumn(tc);
        
        tc = new TableColumn();
        tc.setHeaderValue("Precision");
        tc.setPreferredWidth(60);
        columnModel.addColumn(tc);
        
        tc = new TableColumn();
        tc.setHeaderValue("Scale");
        tc.setPreferredWidth(60);
        columnModel.addColumn(tc);
        
    }

    public MSParameterTableModel(ArrayList rows)
    {
        // The superclass gets eight null headers; the names shown come from getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        
        this.rows = rows;
    }

    public int getRowCount()
    {
        int ret = 0;
        // A null list gives zero rows.
        if (rows != null)
            ret = rows.size();
        return ret;
    }

    public Class getColumnClass(int columnIndex)
    {
        // Ordinal, length, precision and scale report Integer, so JTable's default number renderer
        // right-aligns them. Other indexes return null.
        if (columnIndex == 0)
            return ImageIcon.class;
        else if (columnIndex == 1)
            return String.class;
        else if (columnIndex == 2)
            return Integer.class;
        else if (columnIndex == 3)
            return String.class;
        else if (columnIndex == 4)
            return String.class;
        else if (columnIndex == 5)
            return Integer.class;
        else if (columnIndex == 6)
            return Integer.class;
        else if (columnIndex == 7)
            return Integer.class;
        else
            return null;
    }

    public int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public String getColumnName(int columnIndex)
    {
        return (String) (columnModel.getColumn(columnIndex).getHeaderValue());
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    private Object getCellValue(Object rows, int rowIndex, int columnIndex)
    {
        ArrayList rds = (ArrayList)rows;
        // A row index outside the list returns null instead of throwing.
        if (rds == null || rowIndex < 0 || rowIndex >= rds.size())
            return null;
        // Every element must be a RoutineParameter, or the cast throws.
        RoutineParameter pd = (RoutineParameter)rds.get(rowIndex);

        if (columnIndex ==0)
            return icon;
        else if ( columnIndex == 1)
            return pd.name;
        else if ( columnIndex == 2)
            return new Integer(pd.ordinal);
        else if ( columnIndex == 3)
        {
            // The order matters: the return flag wins, and in-plus-out is tested before the single
            // flags. For example, isIn and isOut both true with isReturn false gives "INOUT". With
            // no flag set, none of the returns run and the cell falls through to the empty string
            // at the end.
            if(pd.isReturn)
                return "RETURN";
            else if( pd.isIn && pd.isOut)
                return "INOUT";
            else if( pd.isIn)
                return "IN";
            else if( pd.isOut)
                return "OUT";
        }else if ( columnIndex == 4)
            return pd.dataType;
        else if ( columnIndex == 5)
        {
            Integer value = null;

            try
            {
                // Any exception from the conversion is swallowed, so an unconvertible length shows
                // as an empty null cell instead of breaking the paint.
                value = new Integer(pd.length);
            }catch(Exception e)
            {
                
            }

            return value;
        }else if ( columnIndex == 6)
        {
            Integer value = null;

            try
            {
                // Same handling as length: a failed conversion leaves the precision cell null.
                value = new Integer(pd.precision);
            }catch(Exception e)
            {
                
            }

            return value;
        }else if ( columnIndex == 7)
        {
            Integer value = null;

            try
            {
                // Same handling: a failed conversion leaves the scale cell null.
                value = new Integer(pd.scale);
            }catch(Exception e)
            {
                
            }

            return value;
        }
        // Reached for column indexes above 7 and for a mode column with no flags set.
        return "";
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if (rows != null)
            return getCellValue(rows, rowIndex, columnIndex);
        else
            return null;
    }

    /**
     * Does nothing because every cell is read-only.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        
    }

    @Override
    public TableColumnModel columnModel()
    {
        return columnModel;
    }
}
