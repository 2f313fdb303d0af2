/*
 * Read-only Swing table model for user data types, built on a column model that is shared by every
 * instance. getColumnCount, getColumnName and columnModel all read that static model, and
 * getValueAt hands each cell to valueAt.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model over a list of UserDataTypeInfo rows, showing a shared icon followed by owner,
 * name and type.
 */
public final class InfDatatypeTableModel extends ResultTableModel {

    
    /**
     * Built once in the static block. Its column order (0 icon, 1 owner, 2 name, 3 type) must
     * match the indexes that valueAt and getColumnClass switch on.
     */
    private static final DefaultTableColumnModel COLUMNS;
    
    static {
        COLUMNS = new DefaultTableColumnModel();
        
        TableColumn icon;
        icon = new TableColumn();
        icon.setHeaderValue(" ");
        // The narrow width fits only the icon, and the blank header leaves the column untitled.
        icon.setPreferredWidth(20);
        COLUMNS.addColumn(icon);
        
        TableColumn owner;
        owner = new TableColumn();
        owner.setHeaderValue("Owner");
        owner.setPreferredWidth(100);
        COLUMNS.addColumn(owner);
        
        TableColumn name;
        name = new TableColumn();
        name.setHeaderValue("Name");
        name.setPreferredWidth(225);
        COLUMNS.addColumn(name);

        TableColumn type;
        type = new TableColumn();
        type.setHeaderValue("Type");
        type.setPreferredWidth(90);
        COLUMNS.addColumn(type);
    }
    
    
    /**
     * The same list is handed to the superclass. A null list gives zero rows instead of failing.
     */
    private ArrayList items = null;
    /**
     * Loaded once per model and returned for column 0 of every row.
     */
    private ImageIcon rowIcon = IconLoader.getIcon("TREE_CONN_UDDTS");
    
    public InfDatatypeTableModel(ArrayList list) {
    	// The superclass gets one unnamed slot per column, four here, because the titles come from
    	// COLUMNS through getColumnName.
    	super(new String[COLUMNS.getColumnCount()], list);
        items = list;
    }
    
    @Override
    public final int getRowCount() {
        int k = 0;
        if (items != null) k = items.size();
        return k;
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        Class result = null;
        // Reporting ImageIcon for column 0 lets a JTable pick its icon renderer instead of
        // printing the icon as text.
        if (columnIndex == 0) result = ImageIcon.class;
        else if (columnIndex == 1) result = String.class;
        else if (columnIndex == 2) result = String.class;
        else if (columnIndex == 3) result = String.class;
        else if (columnIndex == 4) result = String.class;
        return result;
    }
    
    @Override
    public final int getColumnCount() {
        // Counts come from the shared model, so adding a column there changes the count here too.
        return COLUMNS.getColumnCount();
    }
    
    @Override
    public final String getColumnName(int columnIndex) {
        return (String) COLUMNS.getColumn(columnIndex).getHeaderValue();
    }
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
    /**
     * Returns null for a null list or an out-of-range row. Each row is cast to UserDataTypeInfo, so a
     * row of any other type throws ClassCastException. Columns past 3 yield an empty string.
     */
    private Object valueAt(Object rows, int rowIndex, int columnIndex) {
        ArrayList ar = null;
        Object obj = null;
        if (
            ((ar = (ArrayList)rows) != null) &&
            ((rowIndex >= 0) && (rowIndex < ar.size()))
        ) {
            UserDataTypeInfo item = null;
            item = (UserDataTypeInfo)ar.get(rowIndex);
            // Column 0 does not depend on the row, yet the row is still cast first, so a wrongly
            // typed row fails even for the icon column.
            if (columnIndex == 0) obj = rowIcon;
            else {
                if (columnIndex == 1) obj = item.schema; 
                else if (columnIndex == 2) obj = item.name;
                else if (columnIndex == 3) obj = item.baseType;
                else if (columnIndex == 4) obj = "";
                else obj = "";
            }
        }
        return obj;
    }
    
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        // A null list yields null for every cell without calling valueAt.
        if (items != null) result = this.valueAt(items, rowIndex, columnIndex);
        return result;
    }
    
    /**
     * The body is empty, so cell values change only when the underlying list changes.
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
        
    }

    @Override
    public final TableColumnModel columnModel() {
        return COLUMNS;
    }
    
}
