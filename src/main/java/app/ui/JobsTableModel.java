/*
 * Read-only table model listing job records, one row per JobInfo in the list given at
 * construction. The eight columns are defined once in a static column model shared by every
 * instance, and getColumnCount, getColumnName and columnModel all read from it. getValueAt hands
 * the list to cellValue, which picks a field or fixed text by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class JobsTableModel extends BaseTableModel {

    /**
     * Static, so headers and preferred widths are the same for every instance of this model, and a
     * change to it shows in all of them.
     */
    private static final DefaultTableColumnModel columnModel;

    private ArrayList jobs = null;
    private ImageIcon connectionIcon = IconLoader.getIcon("TREE_CONN_JOBS");

    static {

        columnModel = new DefaultTableColumnModel();
        // Column 0 is a 20-pixel icon column matching getColumnClass; columns 1 to 7 carry text
        // headers.
        TableColumn col1  = new TableColumn(); col1.setHeaderValue(" ");col1.setPreferredWidth(20);
        columnModel.addColumn(col1);
        TableColumn col2  = new TableColumn(); col2.setHeaderValue("Name");col2.setPreferredWidth(225);
        columnModel.addColumn(col2);
        TableColumn col3  = new TableColumn(); col3.setHeaderValue("Category");col3.setPreferredWidth(100);
        columnModel.addColumn(col3);
        TableColumn col4 = new TableColumn(); col4.setHeaderValue("Enabled");col4.setPreferredWidth(90);
        columnModel.addColumn(col4);
        TableColumn col5  = new TableColumn(); col5.setHeaderValue("Scheduled");col5.setPreferredWidth(110);
        columnModel.addColumn(col5);
        TableColumn col6  = new TableColumn(); col6.setHeaderValue("Status");col6.setPreferredWidth(110);
        columnModel.addColumn(col6);
        TableColumn col7  = new TableColumn(); col7.setHeaderValue("Last Run Status ()");col7.setPreferredWidth(110);
        columnModel.addColumn(col7);
        TableColumn col8  = new TableColumn(); col8.setHeaderValue("Next Run Date");col8.setPreferredWidth(110);
        columnModel.addColumn(col8);
    }

    public JobsTableModel(ArrayList jobs) {
        // The superclass gets an array with one null entry per column, eight in all, plus the job
        // list.
        super(new String[columnModel.getColumnCount()], jobs);
        this.jobs = jobs;
    }

    public final int getRowCount() {
        int size = 0;
        if (jobs != null)
            size = jobs.size();
        return size;
    }

    public final Class getColumnClass(int columnIndex) {
        // Column 0 reports ImageIcon so the table draws the icon; columns 1 to 7 report String,
        // and any other index gives null.
        if (columnIndex == 0)
            return ImageIcon.class;
        else if (columnIndex == 1)
            return String.class;
        else if (columnIndex == 2)
            return String.class;
        else if (columnIndex == 3)
            return String.class;
        else if (columnIndex == 4)
            return String.class;
        else if (columnIndex == 5)
            return String.class;
        else if (columnIndex == 6)
            return String.class;
        else if (columnIndex == 7)
            return String.class;

        return null;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final String getColumnName(int columnIndex) {
        TableColumn col = columnModel.getColumn(columnIndex);
        return (String)col.getHeaderValue();
    }

    /**
     * No cell can be edited and setValueAt ignores any value, so the table never changes the job
     * list.
     */
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Returns null when the list is null or rowIndex is out of range, and an empty string for a
     * column index past 7. Each element is cast to JobInfo, so the list must hold only JobInfo
     * objects.
     */
    private Object cellValue(Object usermap, int rowIndex, int columnIndex) {
        ArrayList list = (ArrayList)usermap;
        if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
            JobInfo jobInfo = (JobInfo)list.get(rowIndex);
            if (columnIndex == 0) {
                // Every row shares the same icon, loaded once per model.
                return connectionIcon;
            }
            else if (columnIndex == 1) {
                return jobInfo.name;
            }
            else if (columnIndex == 2) {
                return jobInfo.category;
            }
            else if (columnIndex == 3) {
                return jobInfo.enabled;
            }
            else if (columnIndex == 4) {
                return jobInfo.scheduled;
            }
            else if (columnIndex == 5) {
                // Columns 5 to 7 show fixed text for every job rather than values from the record.
                return "status";
            }
            else if (columnIndex == 6) {
                return "Last Run Date";
            }
            else if (columnIndex == 7) {
                return "Next Run Date";
            }
            return "";
        }
        return null;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (jobs != null)
            return cellValue(jobs, rowIndex, columnIndex);
        return null;
    }

    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
