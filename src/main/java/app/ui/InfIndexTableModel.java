/*
 * Shows a list of index entries as a six-column, read-only table: a fixed icon, then owner, index
 * name and table name, then two columns that turn numeric codes into words. The entries arrive as
 * DatafileSpec records whose fields are reused for index data, so each column reads a field whose
 * name differs from its header. The column model is static and shared. The list passed to the
 * constructor is handed to BaseTableModel and also kept here for lookups.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of index entries, one DatafileSpec per row. The first column is an icon and the
 * rest are text.
 */
public final class InfIndexTableModel extends BaseTableModel {
    private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();

    private ArrayList indexes = null;
    /**
     * Loaded once per model and returned for every row's first cell.
     */
    private ImageIcon indexIcon = IconLoader.getIcon("TREE_CONN_INDEXES");

    // initialize table model
    static {
        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(90);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Index Name");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Table Name");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Clustered");
        column.setPreferredWidth(110);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Unique");
        column.setPreferredWidth(110);
        columns.addColumn(column);
    }

    public InfIndexTableModel(ArrayList rows) {
        // The base class gets a blank header array sized to the six static columns; headers are
        // read from the shared column model through getColumnName.
        super(new String[columns.getColumnCount()], rows);
        indexes = rows;
    }

    @Override
    public final int getRowCount() {
        int rowCount = 0;
        if (indexes != null) {
            rowCount = indexes.size();
        }
        return rowCount;
    }

    /**
     * Column 0 is declared ImageIcon so a JTable draws the icon rather than its text; columns 1 to
     * 5 are strings, and any other index gives null.
     */
    @Override
    public final Class getColumnClass(int column) {
        if (column == 0) {
            return ImageIcon.class;
        } else if (column == 1) {
            return String.class;
        } else if (column == 2) {
            return String.class;
        } else if (column == 3) {
            return String.class;
        } else if (column == 4) {
            return String.class;
        } else if (column == 5) {
            return String.class;
        } else {
            return null;
        }
    }

    @Override
    public final int getColumnCount() {
        return columns.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        return (String) columns.getColumn(column).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Field mapping: tablespace is the owner, fileName the index name, path the table name, length
     * the cluster code and position the unique code. A null list or an out-of-range row gives
     * null; an unknown column or an unrecognised code gives an empty string.
     */
    private Object getCellValue(Object rowSet, int rowIndex, int columnIndex) {
        Object cell = null;
        ArrayList indexes = (ArrayList) rowSet;
        if (indexes != null && rowIndex >= 0 && rowIndex < indexes.size()) {
            DatafileSpec rowValues = (DatafileSpec) indexes.get(rowIndex);
            if (columnIndex == 0) {
                cell = indexIcon;
            } else if (columnIndex == 1) {
                cell = rowValues.tablespace;
            } else if (columnIndex == 2) {
                cell = rowValues.fileName;
            } else if (columnIndex == 3) {
                cell = rowValues.path;
            } else if (columnIndex == 4) {
                // cluster type codes: 5 clustered, 6 non-clustered
                if (rowValues.length == 5) {
                    // Example: length 5 gives Clustered, 6 gives Non-Clustered, and any other
                    // value, such as 0, leaves the cell blank.
                    cell = "Clustered";
                } else if (rowValues.length == 6) {
                    cell = "Non-Clustered";
                } else {
                    cell = "";
                }
            } else if (columnIndex == 5) {
                // unique type codes 0..4
                if (rowValues.position == 0) {
                    // Example: position 3 shows FullText, while a code of 7 falls through to an
                    // empty cell.
                    cell = "None";
                } else if (rowValues.position == 1) {
                    cell = "Unique";
                } else if (rowValues.position == 2) {
                    cell = "Bitmap";
                } else if (rowValues.position == 3) {
                    cell = "FullText";
                } else if (rowValues.position == 4) {
                    cell = "Generalized Key";
                } else {
                    cell = "";
                }
            } else {
                cell = "";
            }
            rowValues = null;
        }
        indexes = null;
        return cell;
    }

    /**
     * Checks for a null list before delegating, so a model built without rows answers null for
     * every cell.
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        Object cell = null;
        if (indexes != null) {
            cell = getCellValue(indexes, rowIndex, columnIndex);
        }
        return cell;
    }

    /**
     * Edits are ignored, matching isCellEditable returning false.
     */
    @Override
    public final void setValueAt(Object rowSet, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columns;
    }
}
