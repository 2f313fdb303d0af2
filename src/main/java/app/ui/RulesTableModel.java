/*
 * Backs a read-only table of RuleInfo rows with three columns: an icon, an owner and a rule name.
 * Column headers and widths live in a single static column model that every instance shares and
 * that getColumnCount and getColumnName read directly. Each getValueAt call builds its cell from
 * the row's list element through getCellValue; edits are refused and ignored.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RulesTableModel extends ResultTableModel {
    /**
     * Built once in the static block below and shared by all instances, so one table resizing a
     * column resizes it for all.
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

    public RulesTableModel(ArrayList rows) {
        // Passes a three-slot array of null names upward; the headers shown are served by
        // getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = null;
        this.icon = IconLoader.getIcon("TREE_CONN_RULES");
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
        // Index 0 yields ImageIcon so the renderer draws the rule icon; any index beyond 2 yields
        // null.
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
     * past 2. Elements must be RuleInfo.
     */
    private Object getCellValue(Object object, int rowIndex, int columnIndex) {
        Object value;
        ArrayList list;
        if ((list = (ArrayList) object) != null && rowIndex >= 0 && rowIndex < list.size()) {
            RuleInfo info = (RuleInfo) list.get(rowIndex);
            if (columnIndex == 0) {
                value = this.icon;
            }  else if (columnIndex == 1) {
                // A null or empty schema falls back to the fixed default owner string, so the
                // Owner cell is never blank.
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

    /**
     * Returns the shared static model, the one place the widths set above reach a table.
     */
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
