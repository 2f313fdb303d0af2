/*
 * Backs an editable grid of database-to-user mappings and reports which ones were changed. setRows
 * stores each mapping with a snapshot copy. The getters read the live object, and setValueAt
 * writes into it. getCheckedLists compares each live object with its snapshot and returns matched
 * before and after lists. The four columns are fixed in one static column model.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Shows one row per DatabaseUserMapping. Each row is a ValueHolder that pairs the live object
 * (value) with a copy (extra) taken when rows are set. The copy is the baseline for change
 * detection.
 */
public final class DatabaseUserTableModel extends AbstractObjectTableModel {

    /**
     * Static, so every instance shares these four columns; their order must match the indices used
     * in getColumnClass, getValueAt, setValueAt and isCellEditable.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    static {
        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue(" ");
            column0.setPreferredWidth(20);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue(" ");
            column0.setPreferredWidth(50);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("Database");
            column0.setPreferredWidth(200);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("User");
            column0.setPreferredWidth(110);
            columnModel.addColumn(column0);
        }
    }

    public DatabaseUserTableModel(ArrayList rowList) {
        setRows(rowList);
    }

    /**
     * A null list leaves the current rows as they are; otherwise the rows are replaced. Every
     * element must be a DatabaseUserMapping or the cast throws.
     */
    public final void setRows(ArrayList rowList) {
        if (rowList != null) {
            rows.clear();
            for (int i = 0; i < rowList.size(); i++) {
                DatabaseUserMapping connection = (DatabaseUserMapping) rowList.get(i);
                DatabaseUserMapping extraConnection = connection.copy();
                ValueHolder holder = new ValueHolder(connection, extraConnection);
                rows.add(holder);
            }
        }
    }

    /**
     * Rows can't be added, removed or updated through these overrides; the row set changes only
     * when setRows is called.
     */
    @Override
    public final void addRow() {
    }

    @Override
    public final void removeRow(int rowIndex) {
    }

    @Override
    public final void updateRow(int rowIndex) {
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }

    public final int getRowCount() {
        return (rows == null ? 0 : rows.size());
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return ImageIcon.class;
        } else if (columnIndex == 1) {
            // The enabled column carries a StatePair, so each cell holds both the current flag and
            // the snapshot flag.
            return StatePair.class;
        } else if (columnIndex == 2) {
            return String.class;
        } else if (columnIndex == 3) {
            return String.class;
        }
        return null;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        TableColumn column = columnModel.getColumn(columnIndex);
        return (String) column.getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // The dbo user cannot be edited
        if (rows != null) {
            ValueHolder valueHolder = (ValueHolder) rows.get(rowIndex);
            if (valueHolder != null) {
                DatabaseUserMapping connection = (DatabaseUserMapping) valueHolder.extra;
                if (connection != null) {
                    if (connection.location != null) {
                        if (connection.location.equals("dbo")) {
                            return false;
                        }
                    }
                }
            }
        }
        // Locking is decided from the snapshot copy, so a row whose location is edited to "dbo"
        // stays editable until setRows takes new snapshots. Otherwise, and only while canEdit is
        // set, just the enabled flag (column 1) and the user (column 3) can be edited.
        if (canEdit) {
            if ((columnIndex == 1) || (columnIndex == 3)) {
                return true;
            }
        }
        return false;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (rows == null) {
            return null;
        }
        if ((rowIndex < 0) || (rowIndex >= rows.size())) {
            return null;
        }
        // getRow is reached only after the bounds check, so an index such as -1 or rows.size()
        // gives null instead of failing.
        ValueHolder valueHolder = getRow(rowIndex);
        DatabaseUserMapping connection = (DatabaseUserMapping) valueHolder.value;
        if (connection == null) {
            return null;
        }
        if (columnIndex == 0) {
            return DatabaseUserMapping.getIcon();
        } else if (columnIndex == 1) {
            DatabaseUserMapping extraConnection = (DatabaseUserMapping) valueHolder.extra;
            // Current flag first, snapshot flag second; for example, a row switched from disabled
            // to enabled yields StatePair(true, false).
            return new StatePair(connection.enabled, extraConnection.enabled);
        } else if (columnIndex == 2) {
            return connection.name;
        } else if (columnIndex == 3) {
            return connection.location;
        }
        return null;
    }

    @Override
    public final void setValueAt(Object object, int rowIndex, int columnIndex) {
        if (rows == null) {
            return;
        }
        if ((rowIndex < 0) || (rowIndex >= rows.size())) {
            return;
        }
        ValueHolder valueHolder = getRow(rowIndex);
        DatabaseUserMapping connection = (DatabaseUserMapping) valueHolder.value;
        // Values that isCellModified reports as unchanged return here, so neither the mapping nor
        // the holder's visible flag is touched.
        if (!isCellModified(rowIndex, columnIndex, object)) {
            return ;
        }
        if (columnIndex == 1) {
            // Only the start part of the StatePair is written back; the snapshot in extra is never
            // changed by an edit.
            connection.enabled = ((StatePair)object).isStartSet();
        } else if (columnIndex == 3) {
            connection.location = (String)object;
        }
        valueHolder.visible = true;
    }

    public final ArrayList[] getCheckedLists() {
        ArrayList original = new ArrayList();
        ArrayList modified = new ArrayList();
        // Element 0 holds snapshots and element 1 the live objects, and index i in both refers to
        // the same row. For example, three rows with only the second one changed give two
        // one-element lists.
        ArrayList[] lists = {original, modified};
        for (int i = 0; i < rows.size(); i++) {
            ValueHolder holder = getRow(i);
            if (DatabaseUserMapping.differs((DatabaseUserMapping) holder.extra, (DatabaseUserMapping) holder.value)) {
                original.add(holder.extra);
                modified.add(holder.value);
            }
        }
        return lists;
    }

}
