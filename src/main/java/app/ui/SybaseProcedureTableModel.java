/*
 * Presents routine rows to a Swing table under four fixed columns: icon, owner, name and creation
 * time. A column model built once in a static block is shared by all instances and supplies the
 * column count and titles. Cells are read from RoutineDef fields, and the table cannot be edited.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseProcedureTableModel extends ResultTableModel
{
    /**
     * Static and shared. The order in which columns are added below defines the indexes used in
     * getColumnClass and getCellValue.
     */
    private static final DefaultTableColumnModel columnModel;
    private ArrayList entries = null;

    private ImageIcon icon = null;

    static {
        columnModel = new DefaultTableColumnModel();

        TableColumn col;

        col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Owner");
        col.setPreferredWidth(100);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        columnModel.addColumn(col);

        col = new TableColumn();
        col.setHeaderValue("Created");
        col.setPreferredWidth(150);
        columnModel.addColumn(col);

    }

    public SybaseProcedureTableModel(ArrayList entries)
    {
        // The superclass receives four null header slots and the row list, which this class also
        // keeps for its own lookups.
        super(new String[columnModel.getColumnCount()], entries);
        this.entries = entries;

        icon = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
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
        if (col == 0) return ImageIcon.class;
        if (col == 1) return String.class;
        if (col == 2) return String.class;
        // Created is typed Timestamp, a Date subclass, so the table can apply a date renderer.
        // Indexes past 3 return null.
        if (col == 3) return Timestamp.class;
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

        // A missing list or a row outside 0 to size-1 returns null.
        if (rowList == null || row < 0 || row >= rowList.size()) return null;

        // The Owner column shows entry.name, and the Name column shows entry.specificName.
        RoutineDef entry = (RoutineDef) rowList.get(row);

        // Icon column
        if (col == 0) return icon;
        // Owner column
        if (col == 1) return entry.name;
        // Name column
        if (col == 2) return entry.specificName;
        // Created column
        if (col == 3) return entry.createdDate;

        // Reached only for column indexes outside 0 to 3.
        return "";
    }

    @Override
    public final Object getValueAt(int row, int col)
    {
        // Without a list, every cell is null and getRowCount reports zero.
        if (entries != null) {
            return getCellValue(entries, row, col);
        } else {
            return null;
        }
    }

    @Override
    public final void setValueAt(Object value, int row, int col)
    {
        // cells are not editable
    }

    @Override
    public final TableColumnModel columnModel()
    {
        // Returns the shared static instance, so column changes made through it affect every table
        // that uses this class.
        return columnModel;
    }

}
