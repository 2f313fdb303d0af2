/*
 * Read-only Swing table model that lists users as rows of an icon and a name, backed by a list of
 * SchemaObject entries passed in at construction. Column count and names come from one static
 * column model, and cell lookups go through getCellValue, which returns null for a null list or an
 * out-of-range row.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfUserTableModel extends BaseTableModel {

    /**
     * Built once in the static block and shared by every instance, so a change to its columns
     * shows in all tables using this model.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    static {
        TableColumn c = new TableColumn();
        c.setHeaderValue(" ");
        c.setPreferredWidth(20);
        columnModel.addColumn(c);
        c = new TableColumn();
        c.setHeaderValue("Name");
        c.setPreferredWidth(225);
        columnModel.addColumn(c);
    }

    private ArrayList users = null;
    private ImageIcon userIcon = IconLoader.getIcon("TREE_CONN_USERS");

    public InfUserTableModel(ArrayList users) {
        // The header array only fixes its length to the two columns; its entries stay null, since
        // getColumnName reads headers from the column model instead.
        super(new String[columnModel.getColumnCount()], users);
        this.users = users;
    }

    @Override
    public final int getRowCount() {
        int size = 0;
        if (users != null)
            size = this.users.size();
        return size;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return ImageIcon.class;
        } else if (columnIndex == 1) {
            return String.class;
        } else {
            return null;
        }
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
     * Each list element must be a SchemaObject or the cast fails; for row 1 of a three-user list,
     * column 0 yields the shared user icon, column 1 that entry's name, and any other column an
     * empty string.
     */
    private Object getCellValue(Object userList, int rowIndex, int columnIndex) {

        ArrayList al;

        if ((al = (ArrayList) userList) != null) {
            if (rowIndex >= 0 && rowIndex < al.size()) {

                // Get the Schema Object that represents this User
                SchemaObject user = ((SchemaObject) al.get(rowIndex));

                if (columnIndex == 0) {
                    return userIcon;
                } else if (columnIndex == 1) {
                    return user.name;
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
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (users != null) {
            return getCellValue(users, rowIndex, columnIndex);
        } else {
            return null;
        }
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
