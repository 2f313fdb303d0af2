/*
 * Table model for role grants with three columns: an icon, an editable state pair and the role
 * text. Each row holds the caller's RoleGrantEntry plus a copy taken when rows are set. Edits to
 * the state column change the entry's length field, and getChangedRows compares every entry to its
 * copy to report originals and edited entries that differ. Rows cannot be added, removed or
 * updated, and column count and names come from one static column model.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RoleMembershipTableModel extends AbstractObjectTableModel {

    /**
     * Static, so every instance shares one column model, filled once by the static block below.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();


    static {
        // The order here fixes the column indexes used throughout: 0 icon, 1 state, 2 role.
        TableColumn icons = new TableColumn();
        icons.setHeaderValue(" ");
        icons.setPreferredWidth(20);
        columnModel.addColumn(icons);

        TableColumn states = new TableColumn();
        states.setHeaderValue(" ");
        states.setPreferredWidth(35);
        columnModel.addColumn(states);

        TableColumn name = new TableColumn();
        name.setHeaderValue("Role");
        name.setPreferredWidth(350);
        columnModel.addColumn(name);
    }


    public RoleMembershipTableModel(ArrayList roleList) {
        setRows(roleList);
    }


    /**
     * A null list keeps the current rows. Otherwise rows are replaced, and each element must be a
     * RoleGrantEntry or the cast throws. value is the caller's own object, so edits change it
     * directly, while extra is a copy kept as the baseline.
     */
    public final void setRows(ArrayList literals) {
        if (literals != null) {
            rows.clear();
            for(int ivx = 0; ivx < literals.size(); ivx++) {
                RoleGrantEntry value = (RoleGrantEntry) literals.get(ivx);
                RoleGrantEntry extra = value.copy();
                ValueHolder row = new ValueHolder(value, extra);
                rows.add(row);
            }
        }
    }


    public final int getRowCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }


    public final Class getColumnClass(int column) {
        if (column == 0) {
            // icon.
            return ImageIcon.class;
        }

        if (column == 1) {
            return StatePair.class;
        }

        if (column == 2) {
            return String.class;
        }
        return null;
    }


    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }


    public final String getColumnName(int column) {
        return (String) columnModel.getColumn(column).getHeaderValue();
    }



    /**
     * Only the state column is editable, and only while the inherited canEdit flag is set.
     */
    public final boolean isCellEditable(int row, int column) {
        if (!canEdit) return false;

        if (column == 1) {
            return true;
        }
        return false;
    }


    /**
     * Out-of-range rows and null entries give null. Column 1 builds a new StatePair from the
     * edited length and the baseline length, in that order, on every call.
     */
    public final Object getValueAt(int row, int column) {
        if (rows != null && row >= 0 && row < rows.size()) {
            ValueHolder vhRow = getRow(row);
            RoleGrantEntry value = (RoleGrantEntry) vhRow.value;

            if (value == null) {
                return null;
            }

            if (column == 0) {
                return RoleGrantEntry.getLoginIcon();
            }

            if (column == 1) {
                RoleGrantEntry extra = (RoleGrantEntry) vhRow.extra;
                return new StatePair(value.length, extra.length);
            }

            if (column == 2) {
                // The role column shows the entry's owner field.
                return value.owner;
            }

        }
        return null;
    }


    /**
     * Nothing is written unless isCellModified reports a change. For column 1, the pair's start
     * becomes the entry's length, and any modified row is marked visible.
     */
    public final void setValueAt(Object obj, int row, int column) {
        if (rows != null && row >= 0 && row < rows.size()) {
            ValueHolder vhRow = getRow(row);
            RoleGrantEntry value = (RoleGrantEntry) vhRow.value;
            if (isCellModified(row, column, obj)) {
                if (column == 1) {
                    StatePair pair = (StatePair) obj;
                    value.length = pair.start;
                }
                vhRow.visible = true;
            }
        }
    }



    // Return an array of two objects. The first object is the original
    // rows and the second is the modified rows.
    public final ArrayList[] getChangedRows() {
        // The test is against the baseline copy, so an entry edited and then set back to its
        // original length is not reported.
        ArrayList originals = new ArrayList();
        ArrayList edited = new ArrayList();
        ArrayList[] diff = {originals, edited};
        for (int ivx = 0; ivx < rows.size(); ivx++) {
            ValueHolder vhRow = getRow(ivx);
            boolean truth = RoleGrantEntry.isDifferent((RoleGrantEntry) vhRow.extra, (RoleGrantEntry) vhRow.value);
            if (truth) {
                originals.add(vhRow.extra);
                edited.add(vhRow.value);
            }
        }
        return diff;
    }


    /**
     * The row set is fixed by setRows; this method and the two below do nothing.
     */
    public final void addRow() {
        // not modifiable
    }


    public final void removeRow(int row) {
        // not modifiable
    }


    public final void updateRow(int row) {
        // not modifiable
    }


    /**
     * Returns the shared static model, so changes made through it are seen by every instance.
     */
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }
}
