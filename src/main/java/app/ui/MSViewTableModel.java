/*
 * A read-only Swing table model that shows a list of TableMetadata rows as four columns: a view
 * icon, the schema, the name and the created time. Headers, widths and the column count all come
 * from one static column model. getValueAt hands the stored row list to cellValue, which picks the
 * row and then the field for the column. A null list shows zero rows and null cells, and
 * setValueAt drops every edit.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSViewTableModel extends BaseTableModel {

    /**
     * Loaded once per instance; every row shows this same icon in column 0.
     */
    private ImageIcon viewIcon = IconLoader.getIcon("TREE_CONN_VIEWS");
    /**
     * Static, so every instance shares one four-column model: icon, owner, name and created date.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;

    static {
        // The order of these four blocks fixes the indexes that getColumnClass and cellValue match
        // against, so reordering them means changing both methods too.
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Created Date");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
    }

    public MSViewTableModel(ArrayList rows) {
        // The header array only gives the base model its column count. The shown headers come from
        // the shared column model.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }

    @Override
    public final int getRowCount() {
        // A null row list shows as an empty table.
        int result = 0;
        if (rows != null)
            result = rows.size();
        return result;
    }

    @Override
    public final Class getColumnClass(int col) {
        // Stays null for any index past 3.
        Class result = null;
        if (col == 0)
            result = ImageIcon.class;
        else if (col == 1)
            result = String.class;
        else if (col == 2)
            result = String.class;
        else if (col == 3)
            result = Timestamp.class;
        return result;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int col) {
        // The cast holds because every header set in the static block is a String.
        return (String) (columnModel.getColumn(col).getHeaderValue());
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Each row is a TableMetadata, and the owner column shows its schema. A row out of range gives
     * null. A valid row with an unknown column gives "".
     */
    private Object cellValue(Object data1, int row, int col) {
        Object result = null;
        if (data1 != null) {
            ArrayList rows = (ArrayList)data1;
            if (row >= 0 && row < rows.size()) {
                TableMetadata table = ((TableMetadata) rows.get(row));
                // Set only once the row is known to be valid, so this is the fallback for an
                // unknown column.
                result = "";
                if (col == 0)
                    result = viewIcon;
                else if (col == 1)
                    result = table.schema;
                else if (col == 2)
                    result = table.name;
                else if (col == 3)
                    result = table.createdTime;
            }
        }
        return result;
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // A null list gives null here without calling cellValue.
        Object result = null;
        if (rows != null)
            result = cellValue(rows, row, col);
        return result;
    }

    /**
     * Edits are dropped; isCellEditable already refuses every cell.
     */
    @Override
    public final void setValueAt(Object o, int row, int col) {
    }

    @Override
    public final TableColumnModel columnModel() {
        // Returns the shared static model, so any change to its widths or order shows in every
        // instance.
        return columnModel;
    }
}
