/*
 * Backs a read-only Swing table of routine parameters, one row per RoutineParameter element of the
 * constructor's list. Every instance shares one static eight-column model built in the static
 * initializer, which fixes the headers, the preferred widths and the column count. getColumnClass
 * declares column 0 as ImageIcon, columns 1, 3 and 4 as String, and columns 2, 5, 6 and 7 as
 * Integer, and getCellValue produces values that match those classes. Cell lookups go from
 * getValueAt to getCellValue, which derives the mode text from the parameter's flags and converts
 * the size fields to Integer.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ProcedureParamsModel extends ResultTableModel
{
    /**
     * May be null; getRowCount then reports zero and every cell is null.
     */
    private ArrayList rows = null;
    private static final DefaultTableColumnModel columnModel;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_PARAMETER");
    
    public ProcedureParamsModel(final ArrayList rows) {
        // One null header slot for each of the eight columns of the static model.
        super(new String[ProcedureParamsModel.columnModel.getColumnCount()], rows);
        this.rows = rows;
    }
    
    @Override
    public final int getRowCount() {
        int size;
        if (this.rows != null) {
            size = this.rows.size();
        }
        else {
            size = 0;
        }
        return size;
    }
    
    @Override
    public final Class getColumnClass(final int column) {
        // Any column outside 0 to 7 gets a null class.
        Class<?> columnClass = null;
        if (column == 0) {
            columnClass = ImageIcon.class;
        }
        else if (column == 1) {
            columnClass = String.class;
        }
        else if (column == 2) {
            columnClass = Integer.class;
        }
        else if (column == 3) {
            columnClass = String.class;
        }
        else if (column == 4) {
            columnClass = String.class;
        }
        else if (column == 5) {
            columnClass = Integer.class;
        }
        else if (column == 6) {
            columnClass = Integer.class;
        }
        else if (column == 7) {
            columnClass = Integer.class;
        }
        return columnClass;
    }
    
    @Override
    public final int getColumnCount() {
        return ProcedureParamsModel.columnModel.getColumnCount();
    }
    
    @Override
    public final String getColumnName(final int column) {
        return (String)ProcedureParamsModel.columnModel.getColumn(column).getHeaderValue();
    }
    
    @Override
    public final boolean isCellEditable(final int row, final int column) {
        return false;
    }
    
    private Object getCellValue(final Object rowList, final int row, final int column) {
        Object value = null;
        final ArrayList list;
        // A null list or an out-of-range row gives a null cell instead of throwing. An element
        // that is not a RoutineParameter throws ClassCastException.
        if ((list = (ArrayList)rowList) != null && row >= 0 && row < list.size()) {
            final RoutineParameter routineParameter = (RoutineParameter)list.get(row);
            value = null;
            if (column == 0) {
                value = this.icon;
            }
            else if (column == 1) {
                value = routineParameter.name;
            }
            else if (column == 2) {
                // Boxed so the value matches the Integer class declared for this column.
                value = new Integer(routineParameter.ordinal);
            }
            else if (column == 3) {
                // The flags are tested in this order and the first match wins, so isReturn
                // overrides the direction flags, and isIn with isOut is checked before either flag
                // alone. For example, isReturn false with isIn and isOut true gives INOUT,
                // isReturn true with isIn true still gives RETURN, and all three false gives an
                // empty string.
                if (routineParameter.isReturn) {
                    value = "RETURN";
                }
                else if (routineParameter.isIn && routineParameter.isOut) {
                    value = "INOUT";
                }
                else if (routineParameter.isIn) {
                    value = "IN";
                }
                else if (routineParameter.isOut) {
                    value = "OUT";
                }
                else {
                    value = "";
                }
            }
            else if (column == 4) {
                value = routineParameter.dataType;
            }
            else if (column == 5) {
                Integer length = null;
                // Any exception from the conversion is swallowed and leaves the cell null; the
                // precision and scale columns below follow the same rule.
                try {
                    length = Integer.valueOf(routineParameter.length);
                }
                catch (Exception ex) {}
                value = length;
            }
            else if (column == 6) {
                Integer precision = null;
                try {
                    precision = Integer.valueOf(routineParameter.precision);
                }
                catch (Exception ex2) {}
                value = precision;
            }
            else if (column == 7) {
                Integer scale = null;
                try {
                    scale = Integer.valueOf(routineParameter.scale);
                }
                catch (Exception ex3) {}
                value = scale;
            }
            else {
                value = "";
            }
        }
        return value;
    }
    
    @Override
    public final Object getValueAt(final int row, final int column) {
        Object cellValue;
        if (this.rows != null) {
            cellValue = this.getCellValue(this.rows, row, column);
        }
        else {
            cellValue = null;
        }
        return cellValue;
    }
    
    /**
     * Edits are discarded, which matches isCellEditable reporting every cell as read-only.
     */
    @Override
    public final void setValueAt(final Object value, final int row, final int column) {
    }
    
    @Override
    public final TableColumnModel columnModel() {
        return ProcedureParamsModel.columnModel;
    }
    
    static {
        // The order of columns added here must match the indexes used in getColumnClass and
        // getCellValue, because headers and widths are looked up by the same index.
        columnModel = new DefaultTableColumnModel();
        TableColumn tableColumn;
        (tableColumn = new TableColumn()).setHeaderValue(" ");
        tableColumn.setPreferredWidth(20);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Name");
        tableColumn.setPreferredWidth(175);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Ordinal");
        tableColumn.setPreferredWidth(50);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Mode");
        tableColumn.setPreferredWidth(50);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Data Type");
        tableColumn.setPreferredWidth(100);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Length");
        tableColumn.setPreferredWidth(60);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Precision");
        tableColumn.setPreferredWidth(60);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Scale");
        tableColumn.setPreferredWidth(60);
        ProcedureParamsModel.columnModel.addColumn(tableColumn);
    }
}
