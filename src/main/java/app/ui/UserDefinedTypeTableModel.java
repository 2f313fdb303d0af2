package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of the user-defined types a generic JDBC driver reports, one UserDataTypeInfo per
 * row: a shared icon, the type name and its remarks.
 */
public final class UserDefinedTypeTableModel extends ResultTableModel {

    /**
     * One column model is shared by every instance; getColumnClass and valueAt follow its order.
     */
    private static final DefaultTableColumnModel COLUMNS;

    static {
        COLUMNS = new DefaultTableColumnModel();

        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        COLUMNS.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(225);
        COLUMNS.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Remarks");
        column.setPreferredWidth(300);
        COLUMNS.addColumn(column);
    }

    private ArrayList types = null;
    private ImageIcon rowIcon = IconLoader.getIcon("TREE_CONN_UDDTS");

    public UserDefinedTypeTableModel(ArrayList list) {
        super(new String[COLUMNS.getColumnCount()], list);
        types = list;
    }

    @Override
    public final int getRowCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) return ImageIcon.class;
        if (columnIndex == 1 || columnIndex == 2) return String.class;
        return null;
    }

    @Override
    public final int getColumnCount() {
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
     * Null for a null list or an out-of-range row; an empty string past the last column.
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (types == null || rowIndex < 0 || rowIndex >= types.size()) return null;
        UserDataTypeInfo type = (UserDataTypeInfo) types.get(rowIndex);
        if (columnIndex == 0) return rowIcon;
        if (columnIndex == 1) return type.name;
        if (columnIndex == 2) return type.remarks;
        return "";
    }

    /**
     * Writes are dropped, as no cell is editable.
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return COLUMNS;
    }
}
