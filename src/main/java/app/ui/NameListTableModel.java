package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of schema and name pairs, where every row shows the same connection icon in the
 * first column.
 */
public final class NameListTableModel extends ResultTableModel {

  /**
   * Shared by all instances and filled once in the static block below, so the column count and
   * header names never depend on the row data.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel ();
  private ArrayList queueTables = null;
  private ImageIcon connectionIcon =
    IconLoader.getIcon ("TREE_CONN_QUEUETABLE");

  static {
    TableColumn tc;

    tc = new TableColumn ();
    tc.setHeaderValue (" ");
    tc.setPreferredWidth (20);
    columnModel.addColumn (tc);

    tc = new TableColumn ();
    tc.setHeaderValue ("Schema");
    tc.setPreferredWidth (100);
    columnModel.addColumn (tc);

    tc = new TableColumn ();
    tc.setHeaderValue ("Name");
    tc.setPreferredWidth (225);
    columnModel.addColumn (tc);
  }

  public NameListTableModel (ArrayList queueTables) {
    // The superclass gets an empty header array sized to the three columns, while the header names
    // are read from columnModel.
    super (new String [columnModel.getColumnCount()], queueTables);
    this.queueTables = queueTables;
  }

  // extractes the row count from the data model
  public final int getRowCount () {
    int rowCount = 0;
    if (queueTables != null)
      rowCount = queueTables.size();
    return rowCount;
  }

  // extracts the correct class from the datatype of the given column
  // required by JTable to deal with icons
  public final Class getColumnClass (int col) {
    // A column outside 0..2 yields null.
    Class retclass = null;
    if (col == 0)
      retclass = ImageIcon.class;
    else if (col == 1)
      retclass = String.class;
    else if (col == 2)
      retclass = String.class;
    return retclass;
  }

  public final int getColumnCount () {
    return columnModel.getColumnCount ();
  }

  public final String getColumnName (int col) {
    return (String)columnModel.getColumn (col).getHeaderValue ();
  }

  public final boolean isCellEditable (int nRow, int nCol) {
    return false;
  }

  // extracts the cell value from the data model row onto the table
  private Object getCellValue (Object data, int row, int col) {
    Object retObj = null;
    ArrayList rowList = (ArrayList)data;
    // A row out of range gives null rather than throwing, and a column past 2 in a valid row gives
    // an empty string.
    if (rowList != null && row >= 0 && row < rowList.size()) {
      // Each row element must be a QueueTableNameInfo, with key shown under Schema and value under Name.
      QueueTableNameInfo nameTriplet = (QueueTableNameInfo)rowList.get (row);
      if (col == 0)
        retObj = connectionIcon;
      else if (col == 1)
        retObj = nameTriplet.key;
      else if (col == 2)
        retObj = nameTriplet.value;
      else
        retObj = "";
    }
    return retObj;
  }

  // returns the cell value at the given row and column
  public final Object getValueAt (int nRow, int nCol) {
    Object retObj = null;
    if (queueTables != null) {
      retObj = getCellValue (queueTables, nRow, nCol);
    }
    return retObj;
  }

  public final void setValueAt (Object value, int row, int column) {
  }

  @Override
  public final TableColumnModel columnModel () {
    return columnModel;
  }
}
