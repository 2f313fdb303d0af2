/*
 * Read-only table model listing roles, with one UserRecord per row, an icon column and a name
 * column. The two-column layout lives in a static column model shared by every instance. The
 * column count, column names and column model returned here all come from it, while cell values
 * are read from the list passed to the constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for roles.
 */

public final class RoleTableModel extends ResultTableModel { 
    /**
     * Built once in the static block: column 0 has a blank header and width 20 for the icon, and
     * column 1 is "Role Name" with width 175.
     */
    private static final DefaultTableColumnModel columnModel;
    private ArrayList roleRows = null;
    /**
     * The same icon appears in every row's first column.
     */
    private ImageIcon connectionIcon = IconLoader.getIcon("TREE_CONN_LOGINS");

    static {
        columnModel = new DefaultTableColumnModel();
        TableColumn column;
        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Role Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);
    }
    
    public RoleTableModel(final ArrayList aResultSet) {
        // The superclass gets an array sized to the column count, holding two null entries; the
        // headers that getColumnName returns come from the column model.
        super(new String[columnModel.getColumnCount()], aResultSet);
        roleRows = aResultSet;
    }
    
    public final int getRowCount() {
        int iRows = 0;
        if (roleRows != null) {
            iRows = roleRows.size();
        }
        return iRows;
    }

    /**
     * Column 0 is typed as an icon and column 1 as text; any other index gives null.
     */
    public final Class getColumnClass(int aColumn){
        Class oClass = null;
        switch(aColumn){
            case 0  : oClass = ImageIcon.class; break;
            case 1  : oClass = String.class; break;
        }
        return oClass;            
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int aColumn) {
        TableColumn oColumn = columnModel.getColumn(aColumn);
        return (String)oColumn.getHeaderValue();
    }

    public final boolean isCellEditable(int aRow, int aColumn) {
        return false;
    }
    
    /**
     * Rows must be UserRecord. An out-of-range row gives null and an unknown column gives an empty
     * string. The "Role Name" column shows the owner field.
     */
    private Object getCellValue(Object aDataSet,int aRow,int aColumn){
        Object oValue = null;
        ArrayList aResultSet = (ArrayList)aDataSet;
        if (aResultSet != null) {
            if (aRow >= 0 && aRow < aResultSet.size()) {
                UserRecord oRole = (UserRecord)aResultSet.get(aRow);
                switch(aColumn) {
                    case 0: oValue = connectionIcon; break;
                    case 1: oValue = oRole.owner; break;
                    default: oValue = "";
                }
            }
        }
        return oValue;            
    }

    /**
     * A null list gives null for every cell.
     */
    public final Object getValueAt(int aRow, int aColumn) {
        Object oDataSet = roleRows;
        Object oValue = null;
        if(oDataSet != null) {
            oValue = getCellValue(oDataSet,aRow,aColumn);
        }
        return oValue;
    }

    public final void setValueAt(Object value, int aRow, int aColumn) {
        // not allowed
    }
    
    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
