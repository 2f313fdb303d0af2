/*
 * Defines a nine-column table model for database permissions: a user or role name followed by
 * eight yes/no columns for create and backup rights. As written it reports zero rows and a null
 * value for every cell, and its row and set methods do nothing, so a table using it shows only
 * headers. The column model is static and shared by every instance.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PermissionTableModel extends AbstractObjectTableModel {
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();

    private ConnectionInfo roleSource = null;
    /**
     * One flag governs isCellEditable for every cell at once; it starts false, and disableEditing
     * sets it to false.
     */
    private boolean editable = false;

    // initialize the table model
    static {
        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue("User/Role");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create Table");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create View");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create SP");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create Default");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create Rule");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Create Function");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Backup DB");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Backup Log");
        column.setPreferredWidth(75);
        columns.addColumn(column);
    }

    /**
     * Both branches return zero, so the model has no rows whether or not a role source is set.
     */
    public final int getRowCount() {
        if (roleSource == null) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Column 0 holds the name as a String. Every other index, even one past the last permission
     * column, is reported as Boolean, which lets a JTable show check boxes.
     */
    @Override
    public final Class getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        } else {
            return Boolean.class;
        }
    }

    public final int getColumnCount() {
        return columns.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        return (String) columns.getColumn(column).getHeaderValue();
    }

    /**
     * A single flag decides every cell, so row and column are ignored.
     */
    @Override
    public final boolean isCellEditable(int row, int column) {
        if (!editable) {
            return false;
        } else {
            return true;
        }
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    // not editable
    public final void disableEditing() {
        editable = false;
    }

    @Override
    public final void addRow() {
    }

    @Override
    public final void removeRow(int row) {
    }

    @Override
    public final void updateRow(int row) {
    }

    /**
     * Reports read-only regardless of the editable flag.
     */
    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columns;
    }
}
