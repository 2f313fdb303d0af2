/*
 * Presents a list of TableMetadata entries as a read-only five-column table: an icon, the entry's
 * name and schema, the fixed text User, and an empty date cell. Headers and widths live in one
 * static column model, filled by the static initializer and shared by all instances.
 * getColumnCount and getColumnName read that model, and the constructor sizes the string array it
 * hands to ResultTableModel from it. getValueAt delegates to getCellValue, which picks the value
 * by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class DatabaseObjectDateTableModel extends ResultTableModel
{
    /**
     * Column model shared by all instances of this table model.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    /**
     * The list given to the constructor, read directly by getRowCount and getValueAt; a null list
     * yields an empty table.
     */
    private ArrayList objects = null;
    
    /**
     * Loaded once per instance and returned for every row in column 0.
     */
    private ImageIcon objectIcon = IconLoader.getIcon("TREE_CONN_TABLES");
    
    public DatabaseObjectDateTableModel(ArrayList objects)
    {
        // columnModel is static and filled during class initialisation, so its count is already 5
        // when this array is sized.
        super(new String[columnModel.getColumnCount()], objects);
        this.objects = objects;
    }
    
    @Override
    public final int getRowCount()
    {
        int i = 0;
        
        if (objects != null) i = objects.size();
        return i;
    } 
    
    @Override
    public final Class getColumnClass(final int columnIndex)
    {
        if (columnIndex == 0) {
            // Column 0 is declared ImageIcon so the table draws the icon rather than its text; the
            // other four are String, and indexes past 4 give null.
            return javax.swing.ImageIcon.class;
        }
        else if (columnIndex == 1) {
            return String.class;
        }
        else if (columnIndex == 2) {
            return String.class;
        }            
        else if (columnIndex == 3) {
            return String.class;
        }
        else if (columnIndex == 4) {
            return String.class;
        }
        else {
            return null;
        }
    } // getColumnClass()
    
    @Override
    public final int getColumnCount()
    {
        return DatabaseObjectDateTableModel.columnModel.getColumnCount();
    } // getColumnCount()
    
    @Override
    public final String getColumnName(int column)
    {
        TableColumn tc;
        
        tc = DatabaseObjectDateTableModel.columnModel.getColumn(column);
        return (String) tc.getHeaderValue();
    } // getColumnName()
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        // Every cell is read-only, and setValueAt below ignores any value it receives.
        return false;
    } // isCellEditable()
    
    private Object getCellValue(Object rs, int rowIndex, int columnIndex)
    {
        Object retVal = null;
        ArrayList v = null;
        TableMetadata item = null;
        
        v = (ArrayList) rs;
        // A null list or out-of-range row gives null; otherwise each element must be a
        // TableMetadata or the cast throws.
        if (v != null && rowIndex >= 0 && rowIndex < v.size()) {
            item = (TableMetadata) v.get(rowIndex);            
            
            if (columnIndex == 0) {
                retVal = this.objectIcon;
            }
            else if (columnIndex == 1) {
                retVal = item.name;
            }
            else if (columnIndex == 2) { 
                retVal = item.schema;
            }
            else if (columnIndex == 3) {
                // The type column shows the same text for every row, and the created date column
                // stays empty.
                retVal = "User";
            }
            else if (columnIndex == 4) {
                retVal = "";
            }
            else {
                retVal = "";
            }
        }        
        
        return retVal;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        Object retVal = null;
        
        if (objects != null) {
            retVal = getCellValue(objects, rowIndex, columnIndex);            
        }
        
        return retVal;
    }  
    
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }
    
    @Override
    public final TableColumnModel columnModel()
    {
        // Exposes the shared model, so a change made through it affects every instance.
        return DatabaseObjectDateTableModel.columnModel;
    }
    
    static {
        // Column order here fixes the indexes used in getColumnClass and getCellValue: 0 icon, 1
        // name, 2 owner, 3 type, 4 created date.
        TableColumn tc1, tc2, tc3, tc4, tc5;
        
        tc1 = new TableColumn();
        tc1.setHeaderValue(" ");
        tc1.setPreferredWidth(20);
        DatabaseObjectDateTableModel.columnModel.addColumn(tc1);                
        
        tc2 = new TableColumn();
        tc2.setHeaderValue("Name");
        tc2.setPreferredWidth(225);
        DatabaseObjectDateTableModel.columnModel.addColumn(tc2);
        
        tc3 = new TableColumn();
        tc3.setHeaderValue("Owner");
        tc3.setPreferredWidth(100);
        DatabaseObjectDateTableModel.columnModel.addColumn(tc3);
                
        tc4 = new TableColumn();
        tc4.setHeaderValue("Type");
        tc4.setPreferredWidth(90);
        DatabaseObjectDateTableModel.columnModel.addColumn(tc4);
        
        tc5 = new TableColumn();
        tc5.setHeaderValue("Created Date");
        tc5.setPreferredWidth(110);
        DatabaseObjectDateTableModel.columnModel.addColumn(tc5);        
    }
    
} // DatabaseObjectDateTableModel
