/*
 * Read-only table model that lists RedoLogGroupInfo entries in an icon column and four text
 * columns. Headers and widths live in one static column model shared by all instances, which
 * getColumnCount, getColumnName and columnModel read. Cell values come from the list given to the
 * constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RedoLogTableModel  extends ResultTableModel {
  /**
   * Filled once by the static block with five columns; their order fixes the indices used in
   * getColumnClass and valueFor.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
  
  private ArrayList rows = null;
  
  private ImageIcon redoLogIcon = IconLoader.getIcon("TREE_CONN_REDOLOGS");

  static {
    TableColumn iconColumn = new TableColumn();
    iconColumn.setHeaderValue(" ");
    iconColumn.setPreferredWidth(20);
    columnModel.addColumn(iconColumn);

    TableColumn nameColumn = new TableColumn();
    nameColumn.setHeaderValue("Name");
    nameColumn.setPreferredWidth(225);
    columnModel.addColumn(nameColumn);

    TableColumn ownerColumn = new TableColumn();
    ownerColumn.setHeaderValue("Owner");
    ownerColumn.setPreferredWidth(100);
    columnModel.addColumn(ownerColumn);

    TableColumn typeColumn = new TableColumn();
    typeColumn.setHeaderValue("Type");
    typeColumn.setPreferredWidth(90);
    columnModel.addColumn(typeColumn);

    TableColumn createdColumn = new TableColumn();
    createdColumn.setHeaderValue("Created Date");
    createdColumn.setPreferredWidth(110);
    columnModel.addColumn(createdColumn);
  }

  public RedoLogTableModel(ArrayList aList) {
    // The parent gets an array of nulls sized to the column count, while getColumnName here reads
    // headers from the shared model.
    super(new String[columnModel.getColumnCount()], aList);

    this.rows = aList;
  }


  @Override
  public final int getRowCount() {
    int i = 0;
    // A null list gives zero rows.
    if (this.rows != null) {
      i = this.rows.size();
    }
    return i;
  }

  @Override
  public final Class getColumnClass(int column) {
    if (column == 0)
      return ImageIcon.class; 
    if (column == 1)
      return String.class; 
    if (column == 2)
      return String.class; 
    if (column == 3) {
      return String.class;
    } else if (column == 4) {
      return String.class;
    } else {
      // Indices past 4 have no class.
      return null;
    } 
  }

  @Override
  public final int getColumnCount() {
    return this.columnModel.getColumnCount();
  }

  @Override
  public final String getColumnName(int column) {
    TableColumn tableColumn = this.columnModel.getColumn(column);
    return (String)tableColumn.getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  private Object valueFor(Object data, int row, int column) {
    ArrayList list;
    // Returns null for a null list or for a row outside 0..size-1.
    if (data != null && row >= 0 && (list = (ArrayList)data) != null && row < list.size()) {
      RedoLogGroupInfo log = (RedoLogGroupInfo)list.get(row);

      if (column == 0)
        return this.redoLogIcon; 
      // Column 1, headed Name, shows groupNumber, and column 2, headed Owner, shows
      // sequenceNumber. Column 3 is always "User" and any other column is an empty string.
      if (column == 1)
        return log.groupNumber; 
      if (column == 2)
        return log.sequenceNumber; 
      if (column == 3)
        return "User"; 
      if (column == 4) {
        return "";
      } else {
        return "";
      } 
    } 


    return null;
  }


  @Override
  public final Object getValueAt(int row, int column) {
    if (this.rows != null) {
      return valueFor(this.rows, row, column);
    }
    return null;
  }

  /**
   * Edits are ignored, which matches isCellEditable returning false.
   */
  @Override
  public final void setValueAt(Object value, int row, int column) {}

  @Override
  public final TableColumnModel columnModel() {
    return this.columnModel;
  }
}
