/*
 * Table model over the records list of one JobInfo, showing each TextRecord as ID, name, an
 * enabled flag and a description. Headers and widths come from a static column model shared by all
 * instances. New rows are blank records inserted into the job's own list, so the model edits that
 * list in place.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class JobScheduleTableModel extends AbstractObjectTableModel {
    /**
     * Filled once by the static block; getColumnCount and getColumnName read it.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    public JobInfo job = null;

    public JobScheduleTableModel(JobInfo job) {
        this.job = job;
    }

    static {
        TableColumn col;

        col = new TableColumn();
        col.setHeaderValue("ID");
        col.setPreferredWidth(150);
        columnModel.addColumn( col );

        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(150);
        columnModel.addColumn( col );

        col = new TableColumn();
        col.setHeaderValue("Enabled");
        col.setPreferredWidth(75);
        columnModel.addColumn( col );

        col = new TableColumn();
        col.setHeaderValue("Description");
        col.setPreferredWidth(150);
        columnModel.addColumn( col );
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final int getRowCount() {
        // A missing job or record list shows as an empty table.
        if (this.job == null || this.job.records == null)
            return 0;

        return this.job.records.size();
    }

    public final String getColumnName(int col) {
        return (String) columnModel.getColumn(col).getHeaderValue();
    }

    public final Class getColumnClass(int col) {
        if (col == 0)
            return String.class;

        if (col == 1)
            return String.class;

        // Boolean makes a standard JTable draw the enabled column as a check box.
        if (col == 2)
            return Boolean.class;

        if (col == 3)
            return String.class;

        return null;
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    public final Object getValueAt(int row, int col) {
        // Unlike getRowCount, this needs job and records to be non-null, and the list throws for
        // a row out of range.
        TextRecord rs = (TextRecord) this.job.records.get(row);

        if (rs == null)
            return null;

        Object ret = null;

        // Column 2 turns the stored text into a Boolean, "YES" giving true and any other text
        // false; columns past 3 give null.
        if (col == 0)
            ret = rs.first;
        else if (col == 1)
            ret = rs.second;
        else if (col == 2)
            // this column is enable flag
            ret = rs.third.equals("YES") ? Boolean.TRUE : Boolean.FALSE;
        else if (col == 3)
            // this column is description
            ret = rs.fourth;

        return ret;
    }

    public final void setValueAt(Object value, int row, int col) {
        // Writes go straight into the shared record, so anything else holding the job sees the
        // change. A Boolean written through the flag branch becomes "YES" or "NO", the same text
        // getValueAt reads back.
        TextRecord rs = (TextRecord) this.job.records.get(row);

        if (col == 0)
            // this column is ID
            rs.first = (String) value;
        else if (col == 1)
            // this column is name
            rs.second = (String) value;
        else if (col == 2)
            // stores the description
            rs.fourth = (String) value;
        else if (col == 3)
            // stores the enable flag
            rs.third = (Boolean) value ? "YES" : "NO";
    }

    @Override
    public final void addRow() {
        // Appending goes through removeRow so the same null and range checks apply.
        if (this.job != null && this.job.records != null)
            removeRow(this.job.records.size());
    }

    @Override
    public final void removeRow(int row) {
        // Inserts a blank record at row, which may equal the size to append; other rows are
        // ignored. With three records, removeRow(3) appends a fourth and removeRow(1) puts the
        // blank record second.
        if (this.job != null && this.job.records != null &&
                row >= 0 && row <= this.job.records.size()) {
            this.job.records.add(row, new TextRecord());
        }
    }

    /**
     * No action is taken for a row update.
     */
    @Override
    public final void updateRow(int row) {
    }
}
