/*
 * Read-only table model listing views, one TableMetadata per row, shown as an icon, schema, name
 * and creation time. Values come straight from the list passed in. The four columns live in a
 * static column model that every instance shares and that columnModel returns.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ViewListTableModel extends ResultTableModel {
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
    private ArrayList rowList = null;
    /**
     * The same icon instance is returned for every row's first column.
     */
    private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_VIEWS");
    
    /**
     * Define result columns
     */
    static {
        TableColumn iconColumn = new TableColumn();
        iconColumn.setHeaderValue(" ");
        iconColumn.setPreferredWidth(20);
        columns.addColumn(iconColumn);
        
        TableColumn column1 = new TableColumn();
        column1.setHeaderValue("Schema");
        column1.setPreferredWidth(100);
        columns.addColumn(column1);
        
        TableColumn column2 = new TableColumn();
        column2.setHeaderValue("Name");
        column2.setPreferredWidth(225);
        columns.addColumn(column2);
        
        TableColumn column3 = new TableColumn();
        column3.setHeaderValue("Created");
        column3.setPreferredWidth(150);
        columns.addColumn(column3);
    }
    
    public ViewListTableModel(ArrayList rows) {
        // The base class gets a name array of the right length with no entries set; headers come
        // from the static columns through getColumnName.
        super(new String[columns.getColumnCount()], rows);
        // The caller's list is held by reference, so changes to it change getRowCount and
        // getValueAt.
        rowList = rows;
    }
    
    @Override
    public final int getRowCount() {
        int count = 0;
        if (rowList != null) {
            count = rowList.size();
        }
        return count;
    }
    
    @Override
    public final Class getColumnClass(int col) {
        // Column classes follow the cellValue layout, so a JTable can pick its icon renderer for
        // column 0 and its date renderer for column 3; other indices give null.
        if (col == 0) {
            return ImageIcon.class;
        } else if (col == 1) {
            return String.class;
        } else if (col == 2) {
            return String.class;
        } else if (col == 3) {
            return Timestamp.class;
        } else {
            return null;
        }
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
        return false;
    }
    
    private Object cellValue(Object value, int x, int y) {
        ArrayList rows = (ArrayList)value;
        
        if (rows != null) {
            // A row index outside the list gives null rather than an exception, and a column past
            // 3 gives an empty string.
            if (x >= 0 && x < rows.size()) {
                // Every element must be a TableMetadata, or this cast fails.
                TableMetadata info = (TableMetadata)rows.get(x);
                
                if (y == 0) {
                    // image
                    return treeIcon;
                } else if (y == 1) {
                    // schema
                    return info.schema;
                } else if (y == 2) {
                    // name
                    return info.name;
                } else if (y == 3) {
                    // date
                    return info.createdTime;
                } else {
                    return "";
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    public final Object getValueAt(int x, int y) {
        if (rowList != null) {
            return cellValue(rowList, x, y);
        } else {
            return null;
        }
    }
    
    /**
     * Ignores edits, matching isCellEditable returning false.
     */
    @Override
    public final void setValueAt(Object value, int x, int y) {
        
    }
    
    @Override
    public final TableColumnModel columnModel() {
        return columns;
    }
}
