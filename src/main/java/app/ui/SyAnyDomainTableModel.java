/*
 * Read-only table model listing UserDataTypeInfo entries in seven columns: an icon, then name,
 * base type, length, precision, scale and whether nulls are allowed. The column headers and widths
 * live in a static column model shared by every instance. The superclass gets an array of nulls
 * sized to that model along with the row list. getValueAt reads cells from the stored list through
 * getCellValue, and setValueAt ignores edits.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SyAnyDomainTableModel extends ResultTableModel {
    // TABLE
    private static final DefaultTableColumnModel columnModel;
    // ROWS
    private ArrayList  rowList   = null;
    /**
     * One icon, loaded at construction, shown on every row.
     */
    private ImageIcon  icon      = null;

    static {
        columnModel = new DefaultTableColumnModel();
        TableColumn column0 = new TableColumn();
        column0.setHeaderValue(" ");
        column0.setPreferredWidth(20);
        columnModel.addColumn(column0);
        // NAME
        TableColumn column1 = new TableColumn();
        column1.setHeaderValue("Name");
        column1.setPreferredWidth(175);
        columnModel.addColumn(column1);
        // BASE TYPE
        TableColumn column2 = new TableColumn();
        column2.setHeaderValue("Base Type");
        column2.setPreferredWidth(90);
        columnModel.addColumn(column2);
        // LENGTH
        TableColumn column3 = new TableColumn();
        column3.setHeaderValue("Length");
        column3.setPreferredWidth(60);
        columnModel.addColumn(column3);
        // PRECISION
        TableColumn column4 = new TableColumn();
        column4.setHeaderValue("Precision");
        column4.setPreferredWidth(60);
        columnModel.addColumn(column4);
        // SCALE
        TableColumn column5 = new TableColumn();
        column5.setHeaderValue("Scale");
        column5.setPreferredWidth(60);
        columnModel.addColumn(column5);
        // NULLS
        TableColumn column6 = new TableColumn();
        column6.setHeaderValue("Nulls");
        column6.setPreferredWidth(60);
        columnModel.addColumn(column6);
    }

    public SyAnyDomainTableModel(ArrayList columns) {
        // SETUP COLUMNS
        super(new String[columnModel.getColumnCount()], columns);
        // KEEP ROWS LIST
        this.rowList = columns;
        // RETRIEVE IMAGE
        this.icon = IconLoader.getIcon("TREE_CONN_UDDTS");
    }

    @Override
    public final int getRowCount() {
        return (rowList != null ? rowList.size() : 0);
    }

    @Override
    public final Class getColumnClass(int col) {
        // Columns 3 to 5 are Integer and column 6 is Boolean, matching the values getCellValue
        // builds.
        if(col == 0) return ImageIcon.class;
        if(col == 1) return String.class;
        if(col == 2) return String.class;
        if(col == 3) return Integer.class;
        if(col == 4) return Integer.class;
        if(col == 5) return Integer.class;
        if(col == 6) return Boolean.class;
        return null;
    }


    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int col) {

        return (String) columnModel.getColumn(col).getHeaderValue();
    }


    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Returns null for an out-of-range row and "" for an unknown column. Rows must be UserDataTypeInfo
     * instances.
     */
    private Object getCellValue(Object rows, int row, int col) {

        Object ret = null;
        // Assumes the rows object is an ArrayList; the cast throws otherwise.
        ArrayList r = (ArrayList) rows;
        if (r != null && row >= 0 && row < r.size()) {

            UserDataTypeInfo colD = (UserDataTypeInfo) r.get(row);
            if      (col == 0) return this.icon;
            else if (col == 1) return colD.name;
            else if (col == 2) return colD.baseType;
            else if (col == 3) {
                ret = null;
                try  {
                    // Any exception from the conversion leaves the cell null.
                    ret = Integer.valueOf(colD.length);
                } catch (Exception e) {
                }
                return ret;
            }
            else if (col == 4) {
                ret  = null;
                try  {
                    ret = Integer.valueOf(colD.length);
                } catch (Exception e) {
                }
                return ret;
            }
            else if (col == 5) {
                ret  = null;
                try  {
                    // Same conversion for scale; a failure gives null.
                    ret = Integer.valueOf(colD.scale);
                } catch (Exception e) {
                }
                return ret;
            } else if (col == 6) {
                // WRAP
                if(colD.allowNulls)  return Boolean.TRUE;
                else        return Boolean.FALSE;
            }
            // A valid row with a column outside 0 to 6 gives an empty string, while an invalid row
            // gives null.
            return "";
        }
        return null;
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // Without a row list every cell is null.
        if(rowList != null) return getCellValue(rowList, row, col);
        return null;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Edits are dropped, consistent with isCellEditable always being false.
        ;
    }

    @Override
    public final TableColumnModel columnModel() {
        // Returns the shared static model, so every instance shows the same headers and widths.
        return columnModel;
    }
}
