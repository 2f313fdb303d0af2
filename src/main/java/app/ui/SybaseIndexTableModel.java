/*
 * Read-only Swing table model that shows a list of DatafileSpec rows in six columns, under the
 * headers Owner, Index Name, Table Name, Clustered and Unique after an icon column. Every instance
 * shares one static column model, which getColumnCount and getColumnName read. getValueAt passes
 * the instance's row list to cellValue, which casts each row and maps its fields and numeric codes
 * to text. A null list behaves as an empty table, and setValueAt ignores every write.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseIndexTableModel
extends BaseTableModel {
    /**
     * One column model is shared by every instance. Header order here must match the indexes in
     * getColumnClass and cellValue.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    /**
     * The caller's list, held by reference, so rows added to it later appear in getRowCount; null
     * means no rows.
     */
    private ArrayList indexes = null;
    /**
     * Loaded once per instance in the constructor and returned for column 0 of every row.
     */
    private ImageIcon icon;

    static {
        // Each addColumn appends, so this order sets indexes 0 to 5: icon, Owner, Index Name,
        // Table Name, Clustered and Unique.
        TableColumn column = new TableColumn();
        column.setHeaderValue(" ");
        column.setPreferredWidth(20);
        SybaseIndexTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Owner");
        column.setPreferredWidth(90);
        SybaseIndexTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Index Name");
        column.setPreferredWidth(130);
        SybaseIndexTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Table Name");
        column.setPreferredWidth(130);
        SybaseIndexTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Clustered");
        column.setPreferredWidth(90);
        SybaseIndexTableModel.columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Unique");
        column.setPreferredWidth(70);
        SybaseIndexTableModel.columnModel.addColumn(column);
    }

    /**
     * Column headers live in the static column model. The superclass only gets an array of nulls
     * sized to the column count, six here.
     */
    public SybaseIndexTableModel(final ArrayList rows) {
        super(new String[SybaseIndexTableModel.columnModel.getColumnCount()], rows);
        this.icon = IconLoader.getIcon("TREE_CONN_INDEXES");
        this.indexes = rows;
    }

    @Override
    public final int getRowCount() {
        int count = 0;
        if(this.indexes != null) {
            count = this.indexes.size();
        }

        return count;
    }

    @Override
    public final Class getColumnClass(final int column) {
        // Starts as null, so a negative index or one past 5 returns null.
        Class columnClass = null;
        if(column == 0) {
            columnClass = ImageIcon.class;
        }
        else if(column == 1) {
            columnClass = String.class;
        }
        else if(column == 2) {
            columnClass = String.class;
        }
        else if(column == 3) {
            columnClass = String.class;
        }
        else if(column == 4) {
            columnClass = String.class;
        }
        else if(column == 5) {
            columnClass = String.class;
        }

        return columnClass;
    }

    @Override
    public final int getColumnCount() {
        return SybaseIndexTableModel.columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int column) {
        // DefaultTableColumnModel.getColumn throws for an index outside 0 to 5, unlike
        // getColumnClass, which returns null.
        return (String)SybaseIndexTableModel.columnModel.getColumn(column).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(final int row, final int column) {
        return false;
    }

    /**
     * A row outside the list, or a null list, yields null. Any other unmatched case yields an
     * empty string.
     */
    private Object cellValue(final Object data, final int row, final int column) {
        ArrayList list = (ArrayList)data;
        if(list != null && row >= 0 && row < list.size()) {
            // Every row element must be an DatafileSpec, or this cast throws ClassCastException.
            DatafileSpec info = (DatafileSpec)list.get(row);
            if(column == 0) {
                return this.icon;
            }
            if(column == 1) {
                // Columns 1 to 3 show the tablespace, fileName and path fields, in that order.
                return info.tablespace;
            }
            if(column == 2) {
                return info.fileName;
            }
            if(column == 3) {
                return info.path;
            }
            // A clusterType other than 5 or 6 leaves the cell empty.
            if(column == 4) {
                // Only 5 and 6 return here; for example a length of 7 falls through this branch to
                // the final empty string.
                if(info.length == 5) {
                    return "Clustered";
                }
                if(info.length == 6) {
                    return "Non-Clustered";
                }
            }
            else if(column == 5) {
                // Codes 0 to 4 each get a label, so a position of 3 shows "FullText" and a
                // position of 9 shows "".
                if(info.position == 0) {
                    return "None";
                }
                if(info.position == 1) {
                    return "Unique";
                }
                if(info.position == 2) {
                    return "Bitmap";
                }
                if(info.position == 3) {
                    return "FullText";
                }
                if(info.position == 4) {
                    return "Generalized Key";
                }
            }

            // Reached for in-range rows whose column is past 5 or whose code in column 4 or 5 has
            // no label.
            return "";
        }

        // Null here marks a missing list or a bad row, as against the empty string for an in-range
        // row.
        return null;
    }

    @Override
    public final Object getValueAt(final int row, final int column) {
        Object value = null;
        // Without a row list every cell is null, and getRowCount reports zero.
        if(this.indexes != null) {
            value = this.cellValue(this.indexes, row, column);
        }

        return value;
    }

    @Override
    public final void setValueAt(final Object value, final int row, final int column) {
    }

    @Override
    public final TableColumnModel columnModel() {
        // The static model, so width or order changes made through it reach every instance.
        return SybaseIndexTableModel.columnModel;
    }
}
