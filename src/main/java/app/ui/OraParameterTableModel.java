/*
 * Presents routine parameters as a read-only Swing table of eight columns: icon, name, ordinal,
 * mode, data type, length, precision and scale. A static column model shared by every instance
 * holds the headers and widths, and getColumnCount and getColumnName read it. Each row is cast to
 * RoutineParameter from the list given to the constructor; cellValue maps a row and column index
 * to a display value, turning the mode flags into a word and numeric fields into Integers.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraParameterTableModel extends ResultTableModel {

    /**
     * Filled once in the static block; its column order must match the indexes used in
     * getColumnClass and cellValue.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

    static {

        TableColumn typeCol = new TableColumn();
        typeCol.setHeaderValue(" ");
        typeCol.setPreferredWidth(20);
        columnModel.addColumn(typeCol);

        TableColumn nameCol = new TableColumn();
        nameCol.setHeaderValue("Name");
        nameCol.setPreferredWidth(175);
        columnModel.addColumn(nameCol);

        TableColumn ordinalCol = new TableColumn();
        ordinalCol.setHeaderValue("Ordinal");
        ordinalCol.setPreferredWidth(50);
        columnModel.addColumn(ordinalCol);

        TableColumn modeCol = new TableColumn();
        modeCol.setHeaderValue("Mode");
        modeCol.setPreferredWidth(50);
        columnModel.addColumn(modeCol);

        TableColumn dtCol = new TableColumn();
        dtCol.setHeaderValue("Data Type");
        dtCol.setPreferredWidth(100);
        columnModel.addColumn(dtCol);

        TableColumn lengthCol = new TableColumn();
        lengthCol.setHeaderValue("Length");
        lengthCol.setPreferredWidth(60);
        columnModel.addColumn(lengthCol);

        TableColumn precCol = new TableColumn();
        precCol.setHeaderValue("Precision");
        precCol.setPreferredWidth(60);
        columnModel.addColumn(precCol);

        TableColumn scaleCol = new TableColumn();
        scaleCol.setHeaderValue("Scale");
        scaleCol.setPreferredWidth(60);
        columnModel.addColumn(scaleCol);
    }

    /**
     * The caller's list, held by reference, so getRowCount reflects its current size at each call.
     */
    private ArrayList rows = null;
    private ImageIcon rowIcon = IconLoader.getIcon("TREE_CONN_PARAMETER");

    public OraParameterTableModel(ArrayList data) {
        // The base receives a name array of the right length whose elements are all null; headers
        // come from the column model through getColumnName.
        super(new String[columnModel.getColumnCount()], data);
        rows = data;
    }


    @Override
    public final int getRowCount() {
        int rowCount = 0;
        if (rows != null) {
            rowCount = rows.size();
        }
        return rowCount;
    }


    /**
     * Columns 2, 5, 6 and 7 report Integer so the table renders them as numbers; any index outside
     * 0 to 7 gives null.
     */
    @Override
    public final Class getColumnClass(int colIndex) {

        if (colIndex == 0) {
            return ImageIcon.class;
        }
        else if (colIndex == 1) {
            return String.class;
        }
        else if (colIndex == 2) {
            return Integer.class;
        }
        else if (colIndex == 3) {
            return String.class;
        }
        else if (colIndex == 4) {
            return String.class;
        }
        else if (colIndex == 5) {
            return Integer.class;
        }
        else if (colIndex == 6) {
            return Integer.class;
        }
        else if (colIndex == 7) {
            return Integer.class;
        }

        return null;
    }


    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }


    @Override
    public final String getColumnName(int i) {
        return (String) columnModel.getColumn(i).getHeaderValue();
    }


    @Override
    public final boolean isCellEditable(int i, int j) {
        return false;
    }


    /**
     * The data argument is the same list as the field, which the local variable shadows.
     */
    private Object cellValue(Object data, int rowIndex, int columnIndex) {

        ArrayList rows = (ArrayList) data;
        if (rows == null)
            return null;

        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }

        RoutineParameter row = (RoutineParameter) rows.get(rowIndex);

        if (columnIndex == 0) {
            return this.rowIcon;
        }
        else if (columnIndex == 1) {
            return row.name;
        }
        else if (columnIndex == 2) {

            // The switch has only a default branch, so every ordinal is boxed unchanged; 3 gives
            // Integer 3.
            switch (row.ordinal) {
                default:
                    return new Integer(row.ordinal);
            }
        }
        else if (columnIndex == 3) {

            // RETURN takes precedence over the in and out flags; both in and out give INOUT. With
            // no flag set, control falls through to the empty string at the end.
            if (row.isReturn) {
                return "RETURN";
            }
            else if (row.isIn && row.isOut) {
                return "INOUT";
            }
            else if (row.isIn) {
                return "IN";
            }
            else if (row.isOut) {
                return "OUT";
            }
        }
        else if (columnIndex == 4) {
            return row.dataType;
        }
        else if (columnIndex == 5) {

            // Any exception from Integer.valueOf, such as on text like "abc", leaves the value
            // null so the cell shows blank instead of failing.
            Integer value = null;
            try {
                value = Integer.valueOf(row.length);
            }
            catch (Exception x) {
            }

            return value;
        }
        else if (columnIndex == 6) {

            Integer value = null;
            try {
                value = Integer.valueOf(row.precision);
            }
            catch (Exception x) {
            }

            return value;
        }
        else if (columnIndex == 7) {

            Integer value = null;
            try {
                value = Integer.valueOf(row.scale);
            }
            catch (Exception x) {
            }

            return value;
        }

        // Reached for column indexes above 7 and for a row with no mode flags set.
        return "";
    }


    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        // A null list makes every cell null without calling cellValue.
        Object value = null;
        if (rows != null) {
            value = cellValue(rows, rowIndex, columnIndex);
        }

        return value;
    }


    /**
     * Edits are dropped, consistent with isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object value, int i, int j) {
    }


    /**
     * Every instance returns the same shared static model.
     */
    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }
}
