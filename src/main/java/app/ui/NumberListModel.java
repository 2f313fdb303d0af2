/*
 * Shows name and number pairs as a two-column table, where each row is a String array whose first
 * two slots fill the Name and Number columns. There is no constructor that takes rows, so callers
 * assign the public rows list directly. Headers and widths come from a static column model shared
 * by every instance.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class NumberListModel extends AbstractObjectTableModel
{
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    /**
     * Null until a caller assigns it; a null list reads as zero rows and null cells.
     */
    public ArrayList rows = null;
    
    static 
    {
        TableColumn col;

        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Number");
        col.setPreferredWidth(100); 
        columnModel.addColumn(col);
    }

    public final int getRowCount()
    {
        if(rows == null)
            return 0;
        else
            return rows.size();
    }

    public final Class getColumnClass(int column)
    {
        if(column == 0) 
            return String.class;        
        else if(column == 1) 
            return String.class;        
        else 
            return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int column)
    {
        TableColumn col = columnModel.getColumn(column);
        // Header text is stored as the TableColumn header value, and this cast relies on every
        // header set in the static block being a String.
        return (String)col.getHeaderValue();
    }

    public final boolean isReadOnly()
    {
        return false;
    }
    
    // each row is a { name, number } pair
    private static Object cellValue(Object rowSet, int row, int column)
    {
        ArrayList rows = (ArrayList)rowSet;
        
        if(rows == null || row < 0 || row >= rows.size())
            return null;
        
        // Elements must be String arrays, and reading column 1 needs at least two entries, or the
        // cast or the index read throws.
        String pair[] = (String[])rows.get(row);        
        if(pair == null)
            return null;
        
        if(column == 0)
            return pair[0];
        else if(column == 1)
            return pair[1];
       
        return null;
    }

    public final Object getValueAt(int row, int column)
    {
        if(rows != null)
            return cellValue(rows, row, column);
        else
            return null;
    }    
    
    public final TableColumnModel getColumnModel()
    {
        return columnModel;
    }

    public final void removeRow(int index) 
    {
    }      

    public final void addRow() 
    {
    }    

    public final void updateRow(int row) 
    {
    }    
}
