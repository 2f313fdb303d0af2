/*
 * Presents a list of SequenceInfo objects as a nine-column read-only Swing table: an icon, schema,
 * name, a derived Asc/Desc order, initial value, increment, min, max and created timestamp.
 * Headers and widths live in one static column model that is built once and shared by every
 * instance. getColumnCount and getColumnName read from that model, while getColumnClass and
 * cellValue repeat the same index order by number. getValueAt passes each lookup to cellValue with
 * the list given to the constructor, and the numeric strings are parsed to BigInteger on each
 * call.
 */
package app.ui;

import java.math.BigInteger;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model listing SequenceInfo rows, one per row, all read-only.
 */
public final class DB2SequenceTableModel extends BaseTableModel {

    /**
     * The order in which columns are added fixes indices 0 to 8. getColumnClass and cellValue
     * repeat those indices by number, so adding or moving a column means changing all three
     * together. Because the model is static, a change such as a width reaches every table using
     * this class.
     */
    private static final DefaultTableColumnModel columnModel;

    static {

        columnModel = new DefaultTableColumnModel();

        // Icon
        TableColumn iconCol = new TableColumn();
        iconCol.setHeaderValue(" ");
        iconCol.setPreferredWidth(20);
        columnModel.addColumn(iconCol);

        // Schema
        TableColumn schemaCol = new TableColumn();
        schemaCol.setHeaderValue("Schema");
        schemaCol.setPreferredWidth(100);
        columnModel.addColumn(schemaCol);

        // Name
        TableColumn nameCol = new TableColumn();
        nameCol.setHeaderValue("Name");
        nameCol.setPreferredWidth(175);
        columnModel.addColumn(nameCol);

        // Order
        TableColumn orderCol = new TableColumn();
        orderCol.setHeaderValue("Order");
        orderCol.setPreferredWidth(75);
        columnModel.addColumn(orderCol);

        // Initial
        TableColumn initialCol = new TableColumn();
        initialCol.setHeaderValue("Initial");
        initialCol.setPreferredWidth(60);
        columnModel.addColumn(initialCol);

        // Increment
        TableColumn incrementCol = new TableColumn();
        incrementCol.setHeaderValue("Interval");
        incrementCol.setPreferredWidth(60);
        columnModel.addColumn(incrementCol);

        // Min
        TableColumn minCol = new TableColumn();
        minCol.setHeaderValue("Min");
        minCol.setPreferredWidth(140);
        columnModel.addColumn(minCol);

        // Max
        TableColumn maxCol = new TableColumn();
        maxCol.setHeaderValue("Max");
        maxCol.setPreferredWidth(140);
        columnModel.addColumn(maxCol);

        // Created
        TableColumn createdCol = new TableColumn();
        createdCol.setHeaderValue("Created");
        createdCol.setPreferredWidth(150);
        columnModel.addColumn(createdCol);

    }

    /** the table content container */
    private ArrayList rows = null;
    /** the icon shown in the first column of every row */
    private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_SEQUENCES");


    /**
     * Counts the rows of the list passed to the constructor, and gives 0 when that list is null.
     */
    public final int getRowCount() {
        int rc = 0;
        if (rows != null) {
            rc = rows.size();
        }
        return rc;
    }

    /**
     * returns the column class
     *
     * @param columnIndex the column index
     * @return the column/object class
     */
    public final Class getColumnClass(int columnIndex) {
        // Follows the static column order: BigInteger for the four numeric columns 4 to 7, and
        // Timestamp for column 8. Any index outside 0 to 8 returns null.
        if (columnIndex == 0) {
            return javax.swing.ImageIcon.class;
        } else if (columnIndex == 1) {
            return java.lang.String.class;
        } else if (columnIndex == 2) {
            return java.lang.String.class;
        } else if (columnIndex == 3) {
            return java.lang.String.class;
        } else if (columnIndex == 4) {
            return java.math.BigInteger.class;
        } else if (columnIndex == 5) {
            return java.math.BigInteger.class;
        } else if (columnIndex == 6) {
            return java.math.BigInteger.class;
        } else if (columnIndex == 7) {
            return java.math.BigInteger.class;
        } else if (columnIndex == 8) {
            return java.sql.Timestamp.class;
        }
        return null;
    }

    /**
     * the column count
     *
     * @return the column count
     */
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /**
     * returns the column name
     *
     * @param columnIndex the column index
     * @return the column name
     */
    public final String getColumnName(int columnIndex) {
        // Returns the header set in the static block. An index outside 0 to 8 makes
        // DefaultTableColumnModel throw ArrayIndexOutOfBoundsException.
        TableColumn column = columnModel.getColumn(columnIndex);
        return (String) column.getHeaderValue();
    }

    /**
     * returns whether the cell is editable
     *
     * @param rowIndex the row index
     * @param columnIndex the column index
     * @return always false
     */
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * The parameter shadows the rows field and must be a list of SequenceInfo. A null list, or a
     * row index outside 0 to size-1, yields null; any other element type fails the cast with
     * ClassCastException.
     */
    private Object cellValue(Object rows, int rowIndex, int columnIndex) {
        ArrayList sourceObjectForRow = null;
        ArrayList content = (ArrayList) rows;
        if (content != null) {
            if (rowIndex >= 0 && rowIndex < content.size()) {
                sourceObjectForRow = content;
                SequenceInfo cs = (SequenceInfo) sourceObjectForRow.get(rowIndex);
                if (columnIndex == 0) {
                    return treeIcon;
                }
                else if (columnIndex == 1) {
                    return cs.schema;
                } else if (columnIndex == 2) {
                    return cs.name;
                } else if (columnIndex == 3) {
                    // a negative increment means a descending sequence
                    if (cs.increment != null && cs.increment.startsWith("-")) {
                        // Example: an increment of "-1" gives "Desc", while "5" or a null
                        // increment gives "Asc".
                        return "Desc";
                    } else {
                        return "Asc";
                    }
                } else if (columnIndex == 4) {
                    // Each numeric column must hold a decimal integer string, which is parsed anew
                    // on every call. For example, "100" becomes BigInteger 100, a null string
                    // throws NullPointerException, and "abc" throws NumberFormatException.
                    return new BigInteger(cs.initialValue);
                } else if (columnIndex == 5) {
                    return new BigInteger(cs.increment);
                } else if (columnIndex == 6) {
                    return new BigInteger(cs.minValue);
                } else if (columnIndex == 7) {
                    return new BigInteger(cs.maxValue);
                } else if (columnIndex == 8) {
                    return cs.created;
                } else {
                    // Only a column index below 0 or above 8 reaches here.
                    return "";
                }
            }
        }
        return null;
    }

    /**
     * returns the value
     *
     * @param rowIndex the row index
     * @param columnIndex the column index
     * @return the object value
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Without a list no cell is read, so every cell of such a model is null.
        Object o = null;
        if (rows != null) {
            o = cellValue(rows, rowIndex, columnIndex);
        }
        return o;
    }

    /**
     * dummy setValueAt, not editable
     */
    public final void setValueAt(java.lang.Object object, int rowIndex, int columnIndex) {
    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    public DB2SequenceTableModel(ArrayList rows) {
        // The superclass gets an array of nulls sized to the column count, nine here, together
        // with the rows. The field keeps the same list reference, so later changes to that list
        // show up in getRowCount and getValueAt.
        super(new String[columnModel.getColumnCount()], rows);
        this.rows = rows;
    }
}
