/*
 * Table model that lists role grant entries with an icon, a StatePair column and the entry's name,
 * and lets only the StatePair column be edited. setRows wraps each entry and its copy in a
 * ValueHolder; getValueAt shows the length of both held entries, setValueAt writes the edited
 * start back into the entry in the value slot, and getMismatches compares the two slots to report
 * changed rows. The column model is static, so all instances share it.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
    Edit the database's users
*/
public final class RoleMemberTableModel extends AbstractObjectTableModel {
    
    /**
     * Column order here must match the indexes used in getColumnClass and getValueAt: 0 icon, 1
     * StatePair, 2 name.
     */
    private static final DefaultTableColumnModel columns;
    static {
        columns = new DefaultTableColumnModel();
        // icon
        TableColumn col1 = new TableColumn();
        col1.setHeaderValue(" ");
        col1.setPreferredWidth(20);
        columns.addColumn(col1);
        TableColumn col2 = new TableColumn();
        col2.setHeaderValue(" ");
        col2.setPreferredWidth(50);
        columns.addColumn(col2);
        // login name
        TableColumn col3 = new TableColumn();
        col3.setHeaderValue("Users");
        col3.setPreferredWidth(300);
        columns.addColumn(col3);
    }

    @Override
    public final Class getColumnClass(int col) {
        if (col == 0) {
            return ImageIcon.class;
        }
        else if (col == 1) {
            return StatePair.class;
        }
        else if (col == 2) {
            return String.class;
        }
        else {
            return null;
        }
    }

    @Override
    public final String getColumnName(int col) {
        return (String) columns.getColumn(col).getHeaderValue();
    }

    public RoleMemberTableModel(ArrayList userInfo) {
        setRows(userInfo);
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // canEdit is inherited; when it is false no cell is editable, including column 1.
        if (canEdit == false) {
            return false;
        }

        // only the second column is editable
        if (col == 1) {
            return true;
        }
        else {
            return false;
        }
    }
    
    public final void setRows(ArrayList newList) {
        // A null list leaves the current rows untouched; otherwise the rows are rebuilt, and list
        // elements must be RoleGrantEntry or the cast fails.
        if (newList != null) {
            // refresh data
            rows.clear();
            for (int i=0; i<newList.size(); i++) {
                RoleGrantEntry login = (RoleGrantEntry) newList.get(i);
                RoleGrantEntry loginCopy = login.copy();

                ValueHolder row = new ValueHolder(login, loginCopy);
                rows.add(row);
            }
        }
    }

    /**
     * Row add, remove and update do nothing, so the row set changes only through setRows.
     */
    @Override
    public final void removeRow(int pos) {
        // not allowed
    }

    @Override
    public final void addRow() {
        // not allowed
    }

    @Override
    public final void updateRow(int pos) {
        // not allowed
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columns;
    }
    
    public final int getRowCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

    public final int getColumnCount() {
        return columns.getColumnCount();
    }

    public final Object getValueAt(int row, int col) {
        // Out-of-range rows, a null entry in the value slot and column numbers above 2 all give
        // null.
        if ((rows == null) || (row < 0) || (row >= rows.size())) {
            return null;
        }

        ValueHolder rowHolder = getRow(row);

        RoleGrantEntry loginOld = (RoleGrantEntry) rowHolder.value;
        if (loginOld == null) {
            return null;
        }        

        // user login icon
        if (col == 0) {
            return RoleGrantEntry.getLoginIcon();
        }
        else if (col == 1) {
            RoleGrantEntry loginNew = (RoleGrantEntry) rowHolder.extra;
            // A new pair on each call: the first argument is the value slot's length, the second
            // the extra slot's length.
            return new StatePair(loginOld.length, loginNew.length);
        }
        // user name
        else if (col == 2) {
            return loginOld.name;
        }

        return null;
    }

    @Override
    public final void setValueAt(Object value, int row, int col) {
        if ((rows == null) || (row < 0) || (row >= rows.size())) {
            return;
        }

        ValueHolder rowHolder = getRow(row);
        RoleGrantEntry loginOld = (RoleGrantEntry) rowHolder.value;

        // Unchanged values return early; only column 1 is written, taking the pair's start as the
        // new length.
        if (isCellModified(row, col, value) == false) {
            return;
        }
        
        if (col == 1) {
            loginOld.length = ((StatePair) value).start;
        }
    }

    /**
        Fetch list of modified users
    */
    public final ArrayList[] getMismatches() {
        ArrayList oldList = new ArrayList();
        ArrayList newList = new ArrayList();
        ArrayList[] mismatches = new ArrayList[] { oldList, newList };

        // Pairs at the same index in the two lists belong to the same row; the first list takes
        // the extra slot and the second the value slot.
        for (int i=0; i<rows.size(); i++) {
            ValueHolder rowHolder = getRow(i);
            RoleGrantEntry loginOld = (RoleGrantEntry) rowHolder.extra;
            RoleGrantEntry loginNew = (RoleGrantEntry) rowHolder.value;

            // compare old and new
            if (RoleGrantEntry.isDifferent(loginOld, loginNew)) {
                oldList.add(loginOld);
                newList.add(loginNew);
            }
        }

        return mismatches;
    }
}
