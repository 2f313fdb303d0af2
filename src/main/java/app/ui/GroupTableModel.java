/*
 * Shows a list of RoleInfo rows as a read-only Swing table with an icon column followed by four
 * text columns. Headers and preferred widths come from one static column model shared by every
 * instance, and getColumnCount, getColumnName and getColumnModel all read from it. The column
 * numbers in cellValue therefore have to follow the order in which the static block adds the
 * columns.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class GroupTableModel extends BaseTableModel 
{
    /**
     * Static and built once, so every instance returns the same TableColumn objects.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    private ArrayList roles = null;
    /**
     * A single icon reused for column 0 of every row.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_ROLES");
    
    static 
    {
        TableColumn col;

        col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(225); 
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100); 
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Type");
        col.setPreferredWidth(90); 
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Created Date");
        col.setPreferredWidth(110); 
        columnModel.addColumn(col);                
    }
            
    public GroupTableModel(ArrayList rows)
    {
        // The base gets an array of five null headers; this class answers getColumnName from the
        // static model instead.
        super(new String[columnModel.getColumnCount()], rows);
        roles = rows;
    }

    public final int getRowCount()
    {
        if(roles != null)
            return roles.size();
        else
            return 0;
    }

    /**
     * Only indexes 0 to 4 have a class; any other index gives null.
     */
    public final Class getColumnClass(int column)
    {
        if(column == 0) 
            return ImageIcon.class;         
        else if(column == 1) 
            return String.class;
        else if(column == 2) 
            return String.class;
        else if(column == 3) 
            return String.class;                    
        else if(column == 4) 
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
        return (String)col.getHeaderValue();
    }

    public final boolean isCellEditable(int row, int column)
    {
        return false;
    }
    
    private Object cellValue(Object rowSet, int row, int column)
    {
        ArrayList rows = (ArrayList)rowSet;
        
        // A null list, or a row outside the list, yields null rather than an exception.
        if(rows == null || row < 0 || row >= rows.size())
            return null;
        
        // Each element has to be a RoleInfo, or this cast throws ClassCastException.
        RoleInfo record = (RoleInfo)rows.get(row);        
        if(column == 0)
            return icon;        
        else if(column == 1) 
            return record.name;
        else if(column == 2) 
            return record.name;  
        else if(column == 3) 
            return "User";   
        else if(column == 4) 
            return "";            
        else
            return "";
    }

    public final Object getValueAt(int row, int column)
    {
        // With no list every cell is null, consistent with getRowCount returning zero.
        if(roles != null)
            return cellValue(roles, row, column);
        else
            return null;
    }

    /**
     * Empty because isCellEditable refuses every cell.
     */
    public final void setValueAt(Object value, int row, int column)
    {        
    }        
    
    public final TableColumnModel getColumnModel()
    {
        return columnModel;
    }    
}
