/*
 * Read-only table model for a list of RoleInfo rows, with an icon column followed by Name, Owner,
 * Type and Created Date. Headers, widths and the column count come from one static column model
 * shared by every instance. getValueAt maps each cell through valueFor over the list given to the
 * constructor. A null list gives zero rows and null cells.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RoleListTableModel extends BaseTableModel {
    /**
     * This model is built once in the static block and shared by all instances. Column 0 is a
     * narrow 20-pixel icon column.
     */
    private static final DefaultTableColumnModel columnModel;

    static {
        columnModel = new DefaultTableColumnModel();

        TableColumn column;
        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);

        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Type");
        column.setPreferredWidth(90);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Created Date");
        column.setPreferredWidth(110);
        columnModel.addColumn(column);
    }

    private ArrayList items = null;
    private ImageIcon roleIcon;

    public RoleListTableModel(ArrayList list) {
        // The base class gets an array of nulls sized to the five columns, since getColumnName
        // reads the header text from columnModel instead.
        super(new String[columnModel.getColumnCount()], list);

        items = list;
        // One icon instance is reused for every row's column 0.
        roleIcon = IconLoader.getIcon("TREE_CONN_ROLES");
    }

    // TableModel overrides

    @Override
    public final int getRowCount() {
        int rows = 0;

        if (items != null) {
            rows = items.size();
        }

        return rows;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // Column 0 reports ImageIcon, so JTable's default renderer draws it as an image. Columns 1
        // to 4 are String, and any other index returns null.
        if (columnIndex == 0) {
            return ImageIcon.class;
        }
        if (columnIndex == 1) {
            return String.class;
        }
        if (columnIndex == 2) {
            return String.class;
        }
        if (columnIndex == 3) {
            return String.class;
        }
        if (columnIndex == 4) {
            return String.class;
        }
        return null;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return (String) columnModel.getColumn(columnIndex).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Rows outside the list, or a null list, give null. Type is the fixed text "User" and Created
     * Date is empty for every row. Any column index beyond 4 also yields an empty string.
     */
    private Object valueFor(Object datalist, int rowIndex, int columnIndex) {
        ArrayList l = (ArrayList) datalist;
        if ((l == null) || (rowIndex < 0) || (rowIndex >= l.size())) {
            return null;
        }
        RoleInfo r = (RoleInfo) l.get(rowIndex);

        if (columnIndex == 0) {
            return roleIcon;
        }
        if (columnIndex == 1) {
            return r.name;
        }
        if (columnIndex == 2) {
            return r.name;
        }
        if (columnIndex == 3) {
            return "User";
        }
        if (columnIndex == 4) {
            return "";
        }

        return "";
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        Object o = null;

        if (items != null) {
            o = valueFor(items, rowIndex, columnIndex);
        }

        return o;
    }

    /**
     * Edits are discarded; isCellEditable already reports every cell as read-only.
     */
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    // BaseTableModel overrides

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
