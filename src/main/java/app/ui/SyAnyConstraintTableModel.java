/*
 * Presents a list of TableConstraint objects as a five-column, read-only Swing table: icon, name,
 * constraint type, and the schema and name of the referenced table. Headers and widths live in one
 * static column model, built when the class loads and shared by every instance. That model also
 * fixes the column count passed to the superclass. Cell values are computed from the row's
 * constraint on each getValueAt call, and edits are refused and ignored.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model over a list of TableConstraint constraints.
 */
public final class SyAnyConstraintTableModel extends ResultTableModel {

    /**
     * Shared by all instances. The field initializer runs before the static block below, which
     * then fills this model with columns.
     */
    private static final DefaultTableColumnModel columnModel  =  new DefaultTableColumnModel();

    private ArrayList rows = null;
    private ImageIcon constraintIcon = null;

    public SyAnyConstraintTableModel(ArrayList rows) {
        // Passes an array of five null names sized from the column model. Actual headers come from
        // columnModel through getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
        // One icon is loaded per instance and returned for every row in column 0.
        this.constraintIcon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
    }

    @Override
    public final int getRowCount() {
        int length = 0;
        // A null list counts as zero rows.
        if (rows != null) {
            length = rows.size();
        }
        return length;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {

        // Icon - 0
        if (columnIndex == 0) {
            return ImageIcon.class;
        }

        // Name - 1
        else if (columnIndex == 1) {
            return String.class;
        }

        // Type - 2
        else if (columnIndex == 2) {
            return String.class;
        }
        // Ref Schema - 3
        else if (columnIndex == 3) {
            return String.class;
        }
        //Ref Table - 4
        else if (columnIndex == 4) {
            return String.class;
        }

        // Indexes outside 0 to 4 have no column class.
        return null;
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        // Headers come from the static block, e.g. index 1 gives "Name".
        return (String) columnModel.getColumn(columnIndex).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    private Object cellValue(Object dataList, int rowIndex, int columnIndex) {
        ArrayList list = (ArrayList) dataList;
        // A null list or an out-of-range row gives null rather than an exception.
        if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
            TableConstraint constraint = (TableConstraint) list.get(rowIndex);
            if (columnIndex == 0) {
                return constraintIcon;
            }
            if (columnIndex == 1) {
                return constraint.name;
            }
            if (columnIndex == 2) {
                // Type codes map as 0 PRIMARY KEY, 1 FOREIGN KEY, 2 UNIQUE, 3 CHECK; any other
                // value gives "UNKNOWN".
                if (constraint.type == 3) {
                    return "CHECK";
                }
                else if (constraint.type == 1) {
                    return "FOREIGN KEY";
                }
                else if (constraint.type == 0) {
                    return "PRIMARY KEY";
                }
                else if (constraint.type == 2) {
                    return "UNIQUE";
                }
                return "UNKNOWN";
            }
            if (columnIndex == 3) {
                // Columns 3 and 4 read the referenced table. When it is null, or for an index
                // beyond 4, control falls through to "".
                if (constraint.table != null) {
                  return constraint.table.schema;
                }
            }
            else if (columnIndex == 4) {
                if (constraint.table != null) {
                  return constraint.table.name;
                }
            }
            return "";
        }
        return null;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (rows != null) {
            return cellValue(rows, rowIndex, columnIndex);
        }
        return null;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int columnIndex) {}

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    static {
        // The order of addColumn calls sets indexes 0 to 4, which getColumnClass and cellValue
        // rely on.
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Name");
        column.setPreferredWidth(175);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Type");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Ref Schema");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Ref Table");
        column.setPreferredWidth(100);
        columnModel.addColumn(column);
    }
}
