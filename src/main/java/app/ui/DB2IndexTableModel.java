/*
 * Exposes a list of DatafileSpec entries to a JTable through eight fixed columns. The columns come
 * from a column model that all instances share and that the static block builds once. getValueAt
 * guards against a null list and hands off to getCellValue, which turns the numeric codes in each
 * entry into display text. Edits are refused by isCellEditable and ignored by setValueAt, and this
 * class never changes the list.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model listing DatafileSpec entries, one per row.
 */
public final class DB2IndexTableModel extends BaseTableModel {
    /**
     * The column order built here (0 icon through 7 Created) must match the indexes used in
     * getColumnClass and getCellValue. It is shared by every instance.
     */
    private static final DefaultTableColumnModel COLUMN_MODEL = new DefaultTableColumnModel();
    /**
     * Field initializers run only after the super call returns, so rows is null, and getRowCount
     * reports 0, until the constructor assigns it.
     */
    private ArrayList rows = null;
    /**
     * Looked up once per instance and returned for column 0 of every row.
     */
    private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_INDEXES");

    static {
        // Eight columns are added, giving indexes 0 to 7, and getColumnCount reports this count
        // for every instance.
        TableColumn iconColumn = new TableColumn();
        iconColumn.setHeaderValue(" ");
        iconColumn.setPreferredWidth(20);
        COLUMN_MODEL.addColumn(iconColumn);
        TableColumn schemaColumn = new TableColumn();
        schemaColumn.setHeaderValue("Schema");
        schemaColumn.setPreferredWidth(90);
        COLUMN_MODEL.addColumn(schemaColumn);
        TableColumn indexColumn = new TableColumn();
        indexColumn.setHeaderValue("Index Name");
        indexColumn.setPreferredWidth(100);
        COLUMN_MODEL.addColumn(indexColumn);
        TableColumn column = new TableColumn();
        column.setHeaderValue("Table Name");
        column.setPreferredWidth(100);
        COLUMN_MODEL.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Clustered");
        column.setPreferredWidth(110);
        COLUMN_MODEL.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Unique");
        column.setPreferredWidth(60);
        COLUMN_MODEL.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Allow Rev Scan");
        column.setPreferredWidth(100);
        COLUMN_MODEL.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Created");
        column.setPreferredWidth(150);
        COLUMN_MODEL.addColumn(column);
    }

    public DB2IndexTableModel(ArrayList rows) {
        // Passes an array sized to the column count. The displayed names come from getColumnName,
        // not from this array.
        super(new String[COLUMN_MODEL.getColumnCount()], rows);
        this.rows = rows;
    }

    @Override
    public final int getRowCount() {
        int count = 0;
        if (this.rows != null)
            count = this.rows.size();

        return count;
    }

    @Override
    public final Class getColumnClass(int column) {
        // Timestamp extends java.util.Date, so a JTable shows column 7 with its date renderer. Any
        // index outside 0 to 7 gets null.
        if (column == 0)
            return ImageIcon.class;
        else if (column == 1)
            return String.class;
        else if (column == 2)
            return String.class;
        else if (column == 3)
            return String.class;
        else if (column == 4)
            return String.class;
        else if (column == 5)
            return String.class;
        else if (column == 6)
            return String.class;
        else if (column == 7)
            return Timestamp.class;
        else
            return null;
    }

    @Override
    public final int getColumnCount() {
        return COLUMN_MODEL.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        // An index outside 0 to 7 makes getColumn throw.
        return (String) COLUMN_MODEL.getColumn(column).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    private Object getCellValue(Object data, int row, int column) {
        ArrayList list;
        // A null list or an out-of-range row gives null. A known row with an unmapped code gives
        // "".
        if ((list = (ArrayList) data) != null && row >= 0 && row < list.size()) {
            // Each element must be a DatafileSpec, or this cast throws ClassCastException.
            DatafileSpec index = (DatafileSpec) list.get(row);
            // Columns 1 to 3 show tablespace, fileName and path as stored. Column 4 decodes length
            // and column 5 decodes position.
            if (column == 0)
                return this.treeIcon;
            else if (column == 1)
                return index.tablespace;
            else if (column == 2)
                return index.fileName;
            else if (column == 3)
                return index.path;
            else if (column == 4) {
                // Only codes 5 and 6 have labels; any other clusterType shows as "".
                if (index.length == 5)
                    return "Clustered";
                else if (index.length == 6)
                    return "Non-Clustered";
            } else if (column == 5) {
                // Codes 0 to 4 are labelled; any other uniqueType shows as "".
                if (index.position == 0)
                    return "No";
                else if (index.position == 1)
                    return "Yes";
                else if (index.position == 2)
                    return "Bitmap";
                else if (index.position == 3)
                    return "FullText";
                else if (index.position == 4)
                    return "Generalized Key";
            } else {
                // A column outside 0 to 7, including a negative one, passes neither test below and
                // falls through to the empty string.
                if (column == 6) {
                    // True shows Yes and false shows No, so this column is never blank.
                    if (index.reuse)
                        return "Yes";
                    else
                        return "No";
                }

                if (column == 7)
                    return index.createdTime;
            }

            // Shared fallback for column 4 when length is not 5 or 6, column 5 when position is
            // outside 0 to 4, and any unknown column. Example: length 7 in column 4 shows "".
            return "";
        } else
            return null;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        return this.rows != null ? this.getCellValue(this.rows, row, column) : null;
    }

    /**
     * Edits are dropped; because isCellEditable is false, a JTable offers no editor for any cell.
     */
    @Override
    public final void setValueAt(Object value, int row, int column) {
    }

    /**
     * Returns the same static model for every instance, so a change made through it affects them
     * all.
     */
    @Override
    public final TableColumnModel columnModel() {
        return COLUMN_MODEL;
    }
}
