/*
 * Read-only table model that shows TableMetadata records as rows of an icon, name, schema, the
 * fixed type "User" and an empty created-date cell. The column layout lives in one static column
 * model, built when the class loads and shared by every instance. That model answers
 * getColumnCount, getColumnName, columnModel and getColumnModel. getValueAt passes the
 * constructor's list to getCellValue, which casts the row and picks a field by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableListTableModel extends ResultTableModel {

    /**
     * Five columns in the order icon, Name, Owner, Type, Created Date. getColumnClass and
     * getCellValue rely on the same indexes.
     */
    private final static DefaultTableColumnModel columnModel;
    static {
        columnModel = new DefaultTableColumnModel();
                TableColumn col;

                col = new TableColumn();
                col.setHeaderValue(" ");
                col.setPreferredWidth(20);
                columnModel.addColumn(col);

                col = new TableColumn();
                col.setHeaderValue("Name");
                col.setPreferredWidth(225);
                columnModel.addColumn(col);

                col = new TableColumn();
                col.setHeaderValue("Owner");
                col.setPreferredWidth(100);
                columnModel.addColumn(col);

                col = new TableColumn();
                col.setHeaderValue("Type");
                col.setPreferredWidth(90);
                columnModel.addColumn(col);

                col = new TableColumn();
                col.setHeaderValue("Created Date");
                col.setPreferredWidth(110);
                columnModel.addColumn(col);
    }
    private ArrayList records = null;
    /**
     * Fetched once per instance while fields are initialized, which happens before the constructor
     * body runs.
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");;

    public TableListTableModel(ArrayList rows) {
        // The header array handed to the superclass has one null slot per column, five in all.
        super(new String[columnModel.getColumnCount()], rows);
        this.records = rows;
    }

    @Override
    public final int getRowCount() {
        int rows = 0;
        if (records != null) {
            rows = records.size();
        }
        return rows;
    }

    @Override
    public final Class getColumnClass(int rowIndex) {

        Class ret = null;

        // Index 0 is ImageIcon so the icon renders, and 1 through 4 are String. Any other index
        // gives null.
        if (rowIndex == 0)
            ret = ImageIcon.class;
        else if (rowIndex == 1)
            ret = String.class;
        else if (rowIndex == 2)
            ret = String.class;
        else if (rowIndex == 3)
            ret = String.class;
        else if (rowIndex == 4)
            ret = String.class;

        return ret;

    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        TableColumn c = columnModel.getColumn(columnIndex);
                return (String)c.getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    private Object getCellValue(Object obj, int row, int col) {

        ArrayList table = (ArrayList)obj;
        // A null list or a row outside 0..size-1 returns null. Each element must be a
        // TableMetadata, or the cast below throws ClassCastException.
        if (table == null || row < 0 || row >= table.size()) return null;

        Object ret = null;

                TableMetadata rec = (TableMetadata)table.get(row);

                // Column 4 and any index past it give an empty string.
                if (col == 0)
                    ret = icon;
                else if (col == 1)
                    ret = rec.name;
                else if (col == 2)
                    ret = rec.schema;
                else if (col == 3)
                    ret = "User";
                else if (col == 4)
                    ret = "";
                else             ret = "";


        return ret;

    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        Object ret = null;
        // With no list, every cell reads as null.
        if (records != null) {
            ret =  getCellValue(records, rowIndex, columnIndex);
        }
        return ret;

    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {

    }

    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

  /**
   * Returns the same shared instance as columnModel(), so both accessors always describe the same
   * layout.
   */
  public final TableColumnModel getColumnModel() {
    return columnModel;
  }
}
