/*
 * Feeds a read-only synonym list to a Swing table. The constructor keeps the list by reference as
 * the row source and also passes it to the superclass along with one empty header slot per column.
 * Row count and cell values come straight from that list. The column layout lives in a static
 * model shared by every instance.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of SynonymDef rows, shown with the synonym icon. Column order is icon,
 * schema, name, base object, created.
 */
public final class SchemaObjectTableModel extends ResultTableModel {

    /**
     * Shared by every instance; these five columns set getColumnCount, so the indices used in
     * getColumnClass and getCellValue must follow this order.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList synonymList = null;
    private ImageIcon synonymIcon = null;

    static {
        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue(" ");
            column0.setPreferredWidth(20);
            columnModel.addColumn(column0);
        }
        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("Schema");
            column0.setPreferredWidth(100);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("Name");
            column0.setPreferredWidth(175);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("Base Object");
            column0.setPreferredWidth(90);
            columnModel.addColumn(column0);
        }

        {
            TableColumn column0 = new TableColumn();
            column0.setHeaderValue("Created");
            column0.setPreferredWidth(150);
            columnModel.addColumn(column0);
        }
    }

    public SchemaObjectTableModel(ArrayList objectList) {
        // The header array is sized to the column count and holds only nulls; visible names come
        // from getColumnName instead.
        super(new String[columnModel.getColumnCount()], objectList);
        synonymIcon = IconLoader.getIcon("TREE_CONN_SYNONYM");
        // Stored by reference, so later changes to the caller's list change both the row count and
        // the rows shown.
        this.synonymList = objectList;
    }

    @Override
    public final int getRowCount() {
        if (synonymList != null) {
            // A null list reports zero rows instead of failing.
            return synonymList.size();
        } else {
            return 0;
        }
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return ImageIcon.class;
        } else if (columnIndex == 1) {
            return String.class;
        } else if (columnIndex == 2) {
            return String.class;
        } else if (columnIndex == 3) {
            return String.class;
        } else if (columnIndex == 4) {
            return Timestamp.class;
        } else if (columnIndex == 5) {
            return Timestamp.class;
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
        // Every cell is read-only, which matches setValueAt ignoring all writes.
        return false;
    }

    /**
     * Elements must be SynonymDef. A null list or an out-of-range row gives null, and an
     * unknown column gives "".
     */
    private Object getCellValue(Object object, int rowIndex, int columnIndex) {
        // The list arrives as Object and is cast, so an argument that is not an ArrayList throws
        // ClassCastException.
        ArrayList list = (ArrayList) object;
        if (list == null) {
            return null;
        }
        if ((rowIndex < 0) || (rowIndex >= list.size())) {
            return null;
        }
        // Each element is cast to SynonymDef. Schema comes from catalogName, name from tableName
        // and base object from targetTable.
        SynonymDef table = (SynonymDef) list.get(rowIndex);
        if (columnIndex == 0) {
            return synonymIcon;
        } else if (columnIndex == 1) {
            return table.catalogName;
        } else if (columnIndex == 2) {
            return table.tableName;
        } else if (columnIndex == 3) {
            return table.targetTable;
        } else if (columnIndex == 4) {
            return table.createdTime;
        } else if (columnIndex == 5) {
            return table.modifiedTime;
        }

        // Any column index not handled above gives an empty string, not null.
        return "";
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // getCellValue would also return null for a null list; this check simply returns before
        // making the call.
        if (synonymList == null) {
            return null;
        }
        return getCellValue(synonymList, rowIndex, columnIndex);
    }

    @Override
    public final void setValueAt(Object object, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
