/*
 * Table model for editing named values. Each row is a two-element list holding a name and the
 * value found for it in the given map, in the order of propNames. Only the Value column is
 * editable, and the Name/Value headers come from a column model shared by all instances.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ParameterValueTableModel extends DefaultTableModel {
    /**
     * Static, so every instance and any table using getColumnModel share the same two columns.
     */
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
    private ArrayList rows = null;
    
    /**
     * Define result columns
     */
    static {
        TableColumn column1 = new TableColumn();
        column1.setHeaderValue("Name");
        column1.setPreferredWidth(200);
        columns.addColumn(column1);
        
        TableColumn column2 = new TableColumn();
        column2.setHeaderValue("Value");
        column2.setPreferredWidth(150);
        columns.addColumn(column2);
    }
    
    public ParameterValueTableModel(ServerProfile info, Map props, ArrayList propNames) {
        rows = new ArrayList();
        // A null name list leaves an empty table rather than failing.
        if (propNames == null) return;
        
        for (int a=0; a<propNames.size(); a++) {
            String currName = (String)propNames.get(a);
            ArrayList newRow = new ArrayList();
            newRow.add(currName);
            // A name missing from props puts null in the value cell.
            newRow.add(props.get(currName));
            rows.add(newRow);
        }
    }
    
    @Override
    public final int getRowCount() {
        if (rows == null) return 0;
        else return rows.size();
    }
    
    @Override
    public final Class getColumnClass(int col) {
        return String.class;
    }
    
    @Override
    public final int getColumnCount() {
        return columns.getColumnCount();
    }
    
    @Override
    public final String getColumnName(int col) {
        return (String) columns.getColumn(col).getHeaderValue();
    }
    
    @Override
    public final boolean isCellEditable(int x, int y) {
        // y is the column index here, so only column 1, the value, can be edited.
        if (y==1) return true;
        else return false;
    }
    
    @Override
    public final Object getValueAt(int x, int y) {
        if (rows == null) return "";
        String value = "";
        try {
            // A value that is not a String, or an out-of-range index, ends in the swallowed
            // exception and shows as an empty string.
            value = (String)((ArrayList)rows.get(x)).get(y);
        } catch (Exception E) {}
        return value;
    }
    
    @Override
    public final void setValueAt(Object value, int x, int y) {
        if (rows == null) return;
        ((ArrayList)rows.get(x)).set(y, value);
    }
    
    public static TableColumnModel getColumnModel() {
        return columns;
    }
}
