/*
 * Read-only table model listing rollback segments, one RollbackSegmentInfo per row, over a
 * five-column layout. That layout is held in one static column model shared by all instances and
 * built once in the static block; column count, names and widths all come from it. Cell values
 * come from cellValue, which gives a fixed icon, the segment's name and owner, the text User, and
 * an empty Created Date.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraRollbackSegmentTableModel extends ResultTableModel {
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_ROLLBACKSEGMENT");

    public OraRollbackSegmentTableModel(ArrayList rows) {
        // The header array passed up only takes its size (five) from the shared column model, and
        // all its entries are null; names are served by getColumnName instead.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }

    @Override
    public final int getRowCount() {
        int i = 0;
        if (this.rows != null) {
            i = this.rows.size();
        }

        return i;
    }

    @Override
    public final Class getColumnClass(int i) {
        Class columnClass = null;
        if (i == 0) {
            columnClass = ImageIcon.class;
        } else if (i == 1) {
            columnClass = String.class;
        } else if (i == 2) {
            columnClass = String.class;
        } else if (i == 3) {
            columnClass = String.class;
        } else if (i == 4) {
            columnClass = String.class;
        }

        return columnClass;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int i) {
        return (String)columnModel.getColumn(i).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    private Object cellValue(Object source, int row, int column) {
        ArrayList list;
        // A null list or a row outside 0..size-1 gives null rather than throwing.
        if ((list = (ArrayList)source) != null && row >= 0 && row < list.size()) {
            RollbackSegmentInfo segment = (RollbackSegmentInfo)list.get(row);
            if (column == 0) {
                return this.icon;
            } else if (column == 1) {
                return segment.name;
            } else if (column == 2) {
                return segment.owner;
            } else if (column == 3) {
                return "User";
            } else if (column == 4) {
                return "";
            } else {
                return "";
            }
        } else {
            return null;
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        return this.rows != null ? this.cellValue(this.rows, row, column) : null;
    }

    @Override
    public final void setValueAt(Object object, int i, int j) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    static {
        // Columns are added in display order, so their indexes match cellValue: 0 icon (20 px), 1
        // Name, 2 Owner, 3 Type, 4 Created Date.
        TableColumn column;
        (column = new TableColumn()).setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);
        TableColumn nameColumn;
        (nameColumn = new TableColumn()).setHeaderValue("Name");
        nameColumn.setPreferredWidth(225);
        columnModel.addColumn(nameColumn);
        TableColumn ownerColumn;
        (ownerColumn = new TableColumn()).setHeaderValue("Owner");
        ownerColumn.setPreferredWidth(100);
        columnModel.addColumn(ownerColumn);
        TableColumn typeColumn;
        (typeColumn = new TableColumn()).setHeaderValue("Type");
        typeColumn.setPreferredWidth(90);
        columnModel.addColumn(typeColumn);
        TableColumn createdColumn;
        (createdColumn = new TableColumn()).setHeaderValue("Created Date");
        createdColumn.setPreferredWidth(110);
        columnModel.addColumn(createdColumn);
    }
}
