/*
 * Presents a list of ClusterDef rows as a read-only Swing table with three columns: an icon, the
 * owner and the name. Column headers and widths live in one static column model shared by every
 * instance, and getColumnCount, getColumnName and getColumnModel all read from it. The index
 * switch in cellValue must follow the order in which the static block adds the columns.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ClusterTableModel extends BaseTableModel 
{
    /**
     * Static and built once, so every instance hands out the same TableColumn objects and widths.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    private ArrayList clusters = null;
    /**
     * One icon instance, shown in column 0 of every row.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_CLUSTER");
    
    static 
    {
        TableColumn col;

        col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100); 
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(225); 
        columnModel.addColumn(col);
    }
            
    public ClusterTableModel(ArrayList rows)
    {
        // The base receives a three-slot array of nulls; this class takes its headers from the
        // static model in getColumnName instead.
        super(new String[columnModel.getColumnCount()], rows);
        clusters = rows;
    }

    public final int getRowCount()
    {
        if(clusters != null)
            return clusters.size();
        else
            return 0;
    }
        
    public final Class getColumnClass(int column)
    {
        if(column == 0) 
            return ImageIcon.class;
        else if(column == 1) 
            return String.class;
        else if(column == 2) 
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
        
        // A negative or past-the-end row gives null instead of throwing.
        if(rows == null || row < 0 || row >= rows.size())
            return null;
        
        // Rows must be ClusterDef objects, or this cast throws.
        ClusterDef record = (ClusterDef)rows.get(row);
        if(column == 0)
            return icon;        
        else if(column == 1) 
            return record.owner;
        else if(column == 2) 
            return record.name;            
        else
            return "";
    }

    public final Object getValueAt(int row, int column)
    {
        // With no list every cell is null, which matches getRowCount returning zero.
        if(clusters != null)
            return cellValue(clusters, row, column);
        else
            return null;
    }

    /**
     * Left empty because isCellEditable refuses every cell, so any edit is dropped.
     */
    public final void setValueAt(Object value, int row, int column)
    {        
    }        
    
    public final TableColumnModel getColumnModel()
    {
        return columnModel;
    }    
}
