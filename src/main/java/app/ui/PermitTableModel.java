/*
 * Table model for editing a position on LoginEntry rows in three columns: a login icon, an
 * editable StatePair, and the entry's title. setRows pairs each source entry with a copy in a
 * ValueHolder; edits write into the holder's value, and splitPairs compares value with extra to
 * find the rows whose position changed. The column model is static and shared by every instance,
 * and rows can be neither added nor removed.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PermitTableModel extends AbstractObjectTableModel {
    // TABLE
    private static final DefaultTableColumnModel columnModel;

    static {
        columnModel = new DefaultTableColumnModel();
        TableColumn column0 = new TableColumn();
        column0.setHeaderValue(" ");
        column0.setPreferredWidth(20);
        columnModel.addColumn(column0);
        TableColumn column1 = new TableColumn();
        column1.setHeaderValue(" ");
        column1.setPreferredWidth(50);
        columnModel.addColumn(column1);
        TableColumn column2 = new TableColumn();
        column2.setHeaderValue("Permit in Roles");
        column2.setPreferredWidth(300);
        columnModel.addColumn(column2);
    }

    @Override
    public final Class  getColumnClass(int col) {
        // Any column other than 0 to 2 gets a null class.
        if(col == 0) return ImageIcon.class;
        if(col == 1) return StatePair.class;
        if(col == 2) return String.class;
        return null;
    }

    @Override
    public final String getColumnName(int col) {
        return (String) columnModel.getColumn(col).getHeaderValue();
    }

    public PermitTableModel(ArrayList sourceRows) {
        super();
        setRows(sourceRows);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only column 1 is editable, and only while canEdit is set.
        if  (super.canEdit && columnIndex == 1) return true;
        return false;
    }

    /**
     * A null list leaves the current rows in place; otherwise the rows are replaced, one holder
     * per source entry.
     */
    public final void setRows(ArrayList sourceRows) {
        // SOURCE ROWS
        if (sourceRows != null) {
            LoginEntry baseEntry, copyEntry;
            rows.clear();
            for (int i = 0; i < sourceRows.size(); i++) {
                // GET SOURCE
                baseEntry = (LoginEntry) sourceRows.get(i);
                // MAKE COPY
                copyEntry = baseEntry.copy();
                // WRAP
                rows.add(new ValueHolder(baseEntry, copyEntry));
            }
        }
    }

    @Override
    public final  TableColumnModel getColumnModel() {
        return columnModel;
    }

    public final int getRowCount() {
        if(rows != null) return rows.size();
        return 0;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /**
     * Out-of-range rows and unknown columns give null.
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // VALIDATE INDEX
        if(rows != null && rowIndex >= 0 && rowIndex < rows.size()) {
            // GET ROW
            ValueHolder r = getRow(rowIndex);
            // VALIDATE CONTENT
            LoginEntry v = (LoginEntry) r.value;
            if (v == null) return null;
            if (columnIndex == 0) {
                // Every row shows the same login icon.
                return LoginEntry.loginIcon();
            } else if (columnIndex == 1) {
                // GET THE LOGIN ENTRY
                LoginEntry e = (LoginEntry) r.extra;
                // The pair carries value's position first and extra's position second.
                return new StatePair(v.position, e.position);
            }  else if (columnIndex == 2) {
                return v.title;
            }
        }
        return null;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // VALIDATE INDEX
        if(rows != null && rowIndex >= 0 && rowIndex < rows.size()) {
            // GET ROW
            ValueHolder r = getRow(rowIndex);
            // VALIDATE CONTENT
            LoginEntry v = (LoginEntry) r.value;
            if (columnIndex == 1) {
                // aValue must be a StatePair, or the cast throws; the pair's start becomes value's
                // position, and edits to other columns are ignored.
                v.position = ((StatePair)aValue).start;
            }
        }
    }


    /**
     * Row count is fixed by setRows, so adding does nothing.
     */
    @Override
    public final void addRow() {
        // NOT ALLOWED
        ;
    }

    /**
     * Removing does nothing either.
     */
    @Override
    public final void removeRow(int row) {
        // NOT ALLOWED
        ;
    }
    @Override
    public final void updateRow(int arg) {
        // No action on update.
        ;
    }

    // VALIDATION
    public final ArrayList[] splitPairs() {
        // Builds two parallel lists: the first holds each changed row's extra and the second its
        // value, at the same index, for rows where hasDifferentPosition reports a difference.
        ArrayList before = new ArrayList();
        ArrayList after = new ArrayList();
        ArrayList [] wrap = new ArrayList[]{before, after};

        ValueHolder      row;
        LoginEntry   origE;
        LoginEntry   changE;
        for (int i = 0; i < rows.size(); i++) {
            row    = getRow(i);
            origE  = (LoginEntry) row.extra;
            changE = (LoginEntry) row.value;
            if(LoginEntry.hasDifferentPosition(origE, changE)) {
                before.add(row.extra);
                after.add(row.value);
            }
        }
        // WRAP
        return wrap;
    }
}
