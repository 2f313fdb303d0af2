/*
 * Swing table model for a list of trigger entries, backed by one static column model that every
 * instance shares. A static block builds the headers and widths once. Column count, names and the
 * column model are read from that shared model. getValueAt maps each row's ScriptTarget fields
 * onto columns by index, and writes are ignored.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of triggers, one ScriptTarget per row. Its five columns are icon, owner, name,
 * table owner and table name.
 */
public final class TriggersTableModel
    extends BaseTableModel
{
    public TriggersTableModel(ArrayList triggers)
    {
        // The superclass gets an array of nulls with one slot per column, sized from the static
        // model, which the static block fills before any constructor runs.
        super(new String[columnModel.getColumnCount()], triggers);
        this.triggers = triggers;
    }
    
    
    @Override
    public final int getRowCount()
    {
        // A null list counts as zero rows rather than throwing.
        return ((this.triggers == null)? 0 :
                this.triggers.size());
    }
    

    @Override
    public final Class getColumnClass(int colIndex)
    {
        // Column 0 is typed ImageIcon so the table renders it as an icon; any index outside 0 to 4
        // returns null.
        if(colIndex == 0) {
            return (ImageIcon.class);
        }
        
        if(colIndex == 1) {
            return (String.class);
        }
        
        if(colIndex == 2) {
            return (String.class);
        }
        
        if(colIndex == 3) {
            return (String.class);
        }
        
        if(colIndex == 4) {
            return (String.class);
        }
        
        return (null);
    }
    

    @Override
    public final int getColumnCount()
    {
        return (TriggersTableModel.columnModel.getColumnCount());
    }
    

    @Override
    public final String getColumnName(int colIndex)
    {
        // getColumn throws for an index outside the five columns.
        TableColumn col = TriggersTableModel.columnModel.getColumn(colIndex);
        return ((String) col.getHeaderValue());
    }
    

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex)
    {
        return (false);
    }
    

    private Object valueFor(Object list, int rowIndex, int colIndex)
    {
        ArrayList triggers = (ArrayList) list;
        // Negative or past-the-end rows give null instead of throwing.
        if((triggers == null) || 
           (rowIndex < 0) || 
           (rowIndex >= triggers.size())) {
            return (null);
        }
        
        // Every element must be a ScriptTarget, or this cast throws ClassCastException.
        ScriptTarget name = (ScriptTarget) triggers.get(rowIndex);
        // Example: row 2, column 3 returns the third entry's schemaName, shown under Table Owner.
        // Column 0 returns the same shared icon for every row.
        if(colIndex == 0)
            return (this.icon);
        else if(colIndex == 1)
            return (name.ownerName);
        else if(colIndex == 2)
            return (name.objectName);
        else if(colIndex == 3)
            return (name.schemaName);
        else if(colIndex == 4)
            return (name.parentName);
        else
            return ("");
    }
    

    @Override
    public final Object getValueAt(int rowIndex, int colIndex)
    {
        if(this.triggers != null) {
            return (valueFor(this.triggers, rowIndex, colIndex));
        }
        
        return (null);
    }
    

    /**
     * Left empty because isCellEditable returns false for every cell.
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int colIndex)
    {
    }
    
    
    @Override
    public final TableColumnModel columnModel()
    {
        return ((TableColumnModel) TriggersTableModel.columnModel);
    }
    

    /**
     * Shared by all instances, so every trigger table has the same five columns and widths.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    private ArrayList triggers = null;
    /**
     * Loaded once per model and returned for column 0 of every row.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TRIGGERS");


    static {
        // Columns are added in display order, so their position here is the colIndex used by
        // getValueAt and getColumnClass. The first column has a blank header and a 20-pixel width
        // to hold the icon.
        TableColumn col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        TriggersTableModel.columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        TriggersTableModel.columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(125);
        TriggersTableModel.columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Table Owner");
        col.setPreferredWidth(100);
        TriggersTableModel.columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Table Name");
        col.setPreferredWidth(125);
        TriggersTableModel.columnModel.addColumn(col);
    }
}
