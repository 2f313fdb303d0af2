/*
 * Read-only table model listing tables as icon, owner and name, with one row per TableMetadata in
 * the list given to the constructor. Column headings, widths and count come from one static column
 * model that all instances share. getValueAt maps each column index to a field of the row's
 * element.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfTablesTableModel extends ResultTableModel
{
    /**
     * Static, so it is built once in the static block below and shared by every instance; it holds
     * three columns.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList rows = null;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");

    static
    {
        TableColumn tc;

        tc = new TableColumn();
        tc.setHeaderValue(" ");
        tc.setPreferredWidth(20);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Owner");
        tc.setPreferredWidth(100);
        columnModel.addColumn(tc);

        tc = new TableColumn();
        tc.setHeaderValue("Name");
        tc.setPreferredWidth(225);
        columnModel.addColumn(tc);
        
    }

    public InfTablesTableModel(ArrayList rows)
    {
        // The superclass gets an array of column-count null headers; the visible names come from
        // getColumnName.
        super(new String[columnModel.getColumnCount()], rows);
        
        // Keeps a reference to the caller's list, so rows added to it later show up in the table.
        this.rows = rows;
    }

    public int getRowCount()
    {
        int ret = 0;
        // A null list gives zero rows.
        if (rows != null)
            ret = rows.size();
        return ret;
    }

    public Class getColumnClass(int columnIndex)
    {
        // Column 0 reports ImageIcon so the table renders the icon; unknown indexes return null.
        if (columnIndex == 0)
            return ImageIcon.class;
        else if (columnIndex == 1)
            return String.class;
        else if (columnIndex == 2)
            return String.class;
        else
            return null;
    }

    public int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    public String getColumnName(int columnIndex)
    {
        return (String) (columnModel.getColumn(columnIndex).getHeaderValue());
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    private Object getCellValue(Object rows, int rowIndex, int columnIndex)
    {
        ArrayList rds = (ArrayList)rows;
        // A row index outside the list returns null instead of throwing.
        if (rds == null || rowIndex < 0 || rowIndex >= rds.size())
            return null;
        // Every element must be a TableMetadata, or this cast throws ClassCastException.
        TableMetadata tm = (TableMetadata)rds.get(rowIndex);
        if (columnIndex ==0)
            return icon;
        else if ( columnIndex == 1)
            return tm.schema;
        else if ( columnIndex == 2)
            return tm.name;
            
        // Column indexes above 2 give an empty string.
        return "";
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if (rows != null)
            return getCellValue(rows, rowIndex, columnIndex);
        else
            return null;
    }

    /**
     * Does nothing because isCellEditable always returns false.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        
    }

    @Override
    public TableColumnModel columnModel()
    {
        return columnModel;
    }
}
