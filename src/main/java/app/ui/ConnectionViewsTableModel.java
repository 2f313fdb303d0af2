/*
 * Presents a list of TableMetadata rows as a read-only three-column table: an icon, an owner and a
 * name. Headers and preferred widths come from one static column model built once and shared by
 * every instance, and getColumnCount and getColumnName read it directly. A new column there
 * therefore also needs a matching case in getColumnClass and getCellValue. Cells are worked out
 * from the row's list element on each getValueAt call, and nothing is cached.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConnectionViewsTableModel extends ResultTableModel {
    /**
     * Static, so a width change one table makes through this model shows in every other instance
     * of the class.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows;
    private ImageIcon icon;

    static {
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
        columnModel.addColumn(column);
    }

    public ConnectionViewsTableModel(ArrayList rows) {
        // The header array passed up holds only nulls, one per column (three here); the shown
        // names come from getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = null;
        this.icon = IconLoader.getIcon("TREE_CONN_VIEWS");
        this.rows = rows;
    }

    public final int getRowCount() {
        int value = 0;
        if (this.rows != null) {
            value = this.rows.size();
        }
        return value;
    }

    public final Class getColumnClass(int columnIndex) {
        Class cls;
        // Column 0 reports ImageIcon so a JTable draws the icon rather than its text; any index
        // past 2 gets null.
        if (columnIndex == 0) {
            cls = ImageIcon.class;
        }  else if (columnIndex == 1) {
            cls = String.class;
        }  else if (columnIndex == 2) {
            cls = String.class;
        }  else {
            cls = null;
        }
        return cls;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int columnIndex) {
        return (String) columnModel.getColumn(columnIndex).getHeaderValue();
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Returns null for a null list or a row outside 0..size-1, and an empty string for a column
     * past 2. Each element must be a TableMetadata, or the cast fails.
     */
    private Object getCellValue(Object object, int rowIndex, int columnIndex) {
        Object value;
        ArrayList list;
        if ((list = (ArrayList) object) != null && rowIndex >= 0 && rowIndex < list.size()) {
            TableMetadata info = (TableMetadata) list.get(rowIndex);
            if (columnIndex == 0) {
                value = this.icon;
            }  else if (columnIndex == 1) {
                // A null or empty schema shows the fixed default owner string instead; a schema of
                // "hr" shows as "hr".
                if (info.schema == null || info.schema.length() == 0) {
                    value = "postgres";
                }  else {
                    value = info.schema;
                }
                
            }  else if (columnIndex == 2) {
                value = info.name;
            }  else {
                value = "";
            }
            
        }  else {
            value = null;
        }
        return value;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        Object value;
        if (this.rows != null) {
            value = getCellValue(this.rows, rowIndex, columnIndex);
        }  else {
            value = null;
        }
        return value;
    }

    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
