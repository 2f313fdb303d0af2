/*
 * Supplies column metadata rows to a Swing table: an icon, the name, the data type, three numeric
 * size fields and nullability. The static block builds the header titles and preferred widths
 * once, and getColumnCount, getColumnName and columnModel all read from it, so headers and cell
 * lookups stay aligned by index. Cell values come from ColumnInfo fields. The numeric fields are
 * converted to Integer and left null when conversion fails.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model that lists ColumnInfo rows under seven fixed columns. All instances share
 * the same column model.
 */
public final class SyAnyColumnTableModel extends ResultTableModel
{
    /**
     * Built once in the static block. Its column order fixes the indexes used by getColumnClass
     * and getCellValue.
     */
    private static final DefaultTableColumnModel columnModel;
    private ArrayList entries = null;

    private ImageIcon icon = null;

    static {
        columnModel = new DefaultTableColumnModel();

        TableColumn col;

        col = new TableColumn();
        // The icon column has a blank header and a narrow width.
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Data Type");
        col.setPreferredWidth(100);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Length");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Precision");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Scale");
        col.setPreferredWidth(60);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Nulls");
        col.setPreferredWidth(50);
        columnModel.addColumn(col);

    }

    public SyAnyColumnTableModel(ArrayList entries)
    {
        // The superclass receives an array of null header slots sized to the column count (seven
        // here) and the same row list, which this class also keeps for its own lookups.
        super(new String[columnModel.getColumnCount()], entries);
        this.entries = entries;

        // One icon is loaded per model and shown in the first cell of every row.
        icon = IconLoader.getIcon("TREE_CONN_COLUMN");
    }

    @Override
    public final int getRowCount()
    {
        if (entries != null) {
            return entries.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Class getColumnClass(int col)
    {
        // Columns 3 to 5 are typed Integer so the table renders them as numbers. Indexes outside 0
        // to 6 return null.
        if (col == 0) return ImageIcon.class;
        if (col == 1) return String.class;
        if (col == 2) return String.class;
        if (col == 3) return Integer.class;
        if (col == 4) return Integer.class;
        if (col == 5) return Integer.class;
        if (col == 6) return String.class;
        return null;
    }

    @Override
    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int col)
    {
        return (String) columnModel.getColumn(col).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }

    private Object getCellValue(Object value, int row, int col)
    {
        Object rows = value;
        ArrayList rowList = null;
        if (rows != null) {
            rowList = (ArrayList) rows;
        }

        // A missing list or a row outside 0 to size-1 yields null instead of an exception.
        if (rowList == null || row < 0 || row >= rowList.size()) return null;

        ColumnInfo entry = (ColumnInfo) rowList.get(row);

        // Icon column
        if (col == 0) return icon;
        // Name column
        if (col == 1) return entry.name;
        // Data type column
        if (col == 2) return entry.dataType;
        // Length column
        if (col == 3) {
            // Takes the value from entry.precision. If Integer.valueOf rejects it, the exception
            // is caught and the cell stays null, so it shows empty.
            Integer precision = null;
            try {
                precision = Integer.valueOf(entry.precision);
            } catch (Exception e) {}
            return precision;
        }
        // Precision column
        if (col == 4) {
            // Takes the value from entry.scale, with the same convert-or-null handling.
            Integer scale = null;
            try {
                scale = Integer.valueOf(entry.scale);
            } catch (Exception e) {}
            return scale;
        }
        // Scale column
        if (col == 5) {
            // Takes the value from entry.length, with the same convert-or-null handling.
            Integer length = null;
            try {
                length = Integer.valueOf(entry.length);
            } catch (Exception e) {}
            return length;
        }
        // Nulls column
        if (col == 6) return entry.nullable;

        // Reached only for a column index below 0 or above 6, which returns an empty string.
        return "";
    }

    @Override
    public final Object getValueAt(int row, int col)
    {
        if (entries != null) {
            return getCellValue(entries, row, col);
        } else {
            return null;
        }
    }

    /**
     * Writes are ignored, consistent with isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object value, int row, int col)
    {
        // cells are not editable
    }

    @Override
    public final TableColumnModel columnModel()
    {
        // Callers receive the static instance itself, so resizing or moving its columns applies to
        // every table that uses this class.
        return columnModel;
    }

}
