/*
 * Read-only table model that lists functions, one FunctionInfo per row, shown as an icon, owner,
 * name and creation time. The four columns are defined once in a static column model shared by all
 * instances; getColumnCount, getColumnName and columnModel all read from it. Cell values come from
 * cellValue, which maps each column index to a FunctionInfo field, and setValueAt ignores its
 * input.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class UdfTableModel extends ResultTableModel
{
    /**
     * Static and shared, so a header or width change made through columnModel affects every
     * instance.
     */
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
    static
    {
        TableColumn typeCol = new TableColumn();
        typeCol.setHeaderValue(" ");
        typeCol.setPreferredWidth(20);
        columns.addColumn(typeCol);

        TableColumn ownerCol = new TableColumn();
        ownerCol.setHeaderValue("Owner");
        ownerCol.setPreferredWidth(100);
        columns.addColumn(ownerCol);

        TableColumn objectCol = new TableColumn();
        objectCol.setHeaderValue("Name");
        objectCol.setPreferredWidth(175);
        columns.addColumn(objectCol);
                
        TableColumn createTimeCol = new TableColumn();
        createTimeCol.setHeaderValue("Created");
        createTimeCol.setPreferredWidth(150);
        columns.addColumn(createTimeCol);
    }
    
    private ArrayList rowList = null;
    private ImageIcon icon = null;
    
    public UdfTableModel(ArrayList rows)
    {
        // The superclass gets an array of nulls with one slot per column, four in all, together
        // with the rows.
        super(new String[columns.getColumnCount()], rows);
        rowList = rows;
        icon = IconLoader.getIcon("TREE_CONN_UDFS");
    }
    
    @Override
    public final int getRowCount()
    {
        // A null row list counts as zero rows.
        if(rowList == null)
            return 0;
        return rowList.size();
    }

    @Override
    public final Class getColumnClass(int column)
    {
        // The classes match what cellValue returns for each column; an index outside 0 to 3 gives
        // null.
        if(column == 0)
            return ImageIcon.class;
        else if(column == 1)
            return String.class;        
        else if(column == 2)
            return String.class;
        else if(column == 3)
            return Timestamp.class;
        else
            return null;
    }

    @Override
    public final int getColumnCount()
    {
        return columns.getColumnCount();
    }

    @Override
    public final String getColumnName(int column)
    {
        return (String)columns.getColumn(column).getHeaderValue();
    }
    
    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }
    
    private Object cellValue(Object rows, int rowIndex, int colIndex)
    {
        ArrayList arrayList = (ArrayList)rows;
        // A null list or an out-of-range row gives null rather than throwing, e.g. row 5 when
        // there are 5 rows.
        if(arrayList == null || rowIndex < 0 
            || rowIndex >= arrayList.size())
            return null;
            
        // Rows must hold FunctionInfo objects.
        FunctionInfo obj = (FunctionInfo)arrayList.get(rowIndex);
        // Every row shows the same icon; a column index above 3 yields an empty string.
        if(colIndex == 0)
            return icon;
        else if(colIndex == 1)
            return obj.owner;        
        else if(colIndex == 2)
            return obj.name;
        else if(colIndex == 3)
            return obj.createdTime;
        else
           return "";
    }
    
    @Override
    public final Object getValueAt(int row, int col)
    {
        if(rowList != null)
            return cellValue(rowList, row, col);
        else
            return null;
    }
    /**
     * Edits are discarded, in line with isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object value, int row, int col)
    {
    }
    @Override
    public final TableColumnModel columnModel()
    {
        return columns;
    }
}
