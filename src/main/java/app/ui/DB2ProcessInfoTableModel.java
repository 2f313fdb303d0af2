/*
 * Read-only Swing table model that shows a list of TableMetadata rows in five columns: an icon,
 * the name, the schema under an "Owner" header, a fixed "User" type and an empty created-date
 * cell. Column headers and widths live in one static column model shared by every instance, while
 * each instance supplies its own row list.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DB2ProcessInfoTableModel extends ResultTableModel {
    /**
     * Shared by all instances and filled once in the static initializer; getColumnCount,
     * getColumnName and columnModel all read it, so adding a column here changes every table built
     * from this model.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    private ArrayList tables = null;

    private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_TABLES");

    public DB2ProcessInfoTableModel(ArrayList rows) {
        // The superclass gets a String array of nulls sized to the column count, five here,
        // because the headers come from the static column model; the static block has already run
        // before any constructor, so the count is set.
        super(new String[columnModel.getColumnCount()], rows);
        this.tables = rows;
    }

    static {
        TableColumn tblCol;

        //
        // create icon and name column
        //
        tblCol = new TableColumn();
        tblCol.setHeaderValue(" ");
        tblCol.setPreferredWidth(20);
        columnModel.addColumn(tblCol);

        tblCol = new TableColumn();
        tblCol.setHeaderValue("Name");
        tblCol.setPreferredWidth(225);
        columnModel.addColumn(tblCol);

        tblCol = new TableColumn();
        tblCol.setHeaderValue("Owner");
        tblCol.setPreferredWidth(100);
        columnModel.addColumn(tblCol);

        tblCol = new TableColumn();
        tblCol.setHeaderValue("Type");
        tblCol.setPreferredWidth(90);
        columnModel.addColumn(tblCol);

        tblCol = new TableColumn();
        tblCol.setHeaderValue("Created Date");
        tblCol.setPreferredWidth(110);
        columnModel.addColumn(tblCol);
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public final int getRowCount() {
        // A null list counts as zero rows, so the table shows empty rather than failing.
        return (this.tables == null) ? 0 : this.tables.size();
    }

    public final String getColumnName(int col) {
        return (String) columnModel.getColumn(col).getHeaderValue();
    }

    public final Class getColumnClass(int col) {
        // Column 0 is declared ImageIcon so the table draws the tree icon instead of text; any
        // index outside 0 to 4 gets null.
        if (col == 0)
            return ImageIcon.class;
        else if (col == 1)
            return String.class;
        else if (col == 2)
            return String.class;
        else if (col == 3)
            return String.class;
        else if (col == 4)
            return String.class;
        return null;
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    private Object getCellValue(final Object rows, final int row, final int col) {
        Object val = null;

        final ArrayList tables = (ArrayList) rows;
        // Out-of-range rows yield null instead of an exception from the list; each element must be
        // a TableMetadata or the cast below throws ClassCastException.
        if (tables == null || row < 0 || row >= tables.size())
            return null;

        final TableMetadata table = (TableMetadata) tables.get(row);

        // The owner column shows the schema; type is always "User", and created date is left
        // blank, as is any column past 4.
        if (col == 0)
            val = this.treeIcon;
        else if (col == 1)
            val = table.name;
        else if (col == 2)
            val = table.schema;
        else if (col == 3)
            val = "User";
        else if (col == 4)
            val = "";
        else
            val = "";

        return val;
    }

    public final Object getValueAt(int row, int col) {
        if (this.tables != null)
            return getCellValue(this.tables, row, col);
        else
            return null;
    }

    /**
     * Edits are ignored, matching isCellEditable, which returns false for every cell.
     */
    public final void setValueAt(Object value, int row, int col) {
    }
}
