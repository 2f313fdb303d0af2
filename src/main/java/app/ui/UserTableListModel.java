/*
 * Table model listing user tables in five columns: a fixed table icon, the name, the schema shown
 * as Owner, the constant type User, and an always empty Created Date. Headers and widths come from
 * one static column model shared by all instances, and the row list given to the constructor is
 * kept by reference, each element read as a TableMetadata.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class UserTableListModel extends ResultTableModel {
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  private ArrayList tableRows = null;

  private ImageIcon tableIcon;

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

  public UserTableListModel(ArrayList rows) {
    // The superclass receives a blank header array sized to the five columns, along with the same
    // row list.
    super(new String[columnModel.getColumnCount()], rows);

    // get the icons
    tableIcon = IconLoader.getIcon("TREE_CONN_TABLES");

    // save the rows
    this.tableRows = rows;
  }

  /**
   * A null row list counts as zero rows.
   */
  public final int getRowCount() {
    int rowCount = 0;
    if (this.tableRows != null) {
      rowCount = this.tableRows.size();
    }

    return rowCount;
  }

  public final Class getColumnClass(int column) {
    // Column 0 is typed ImageIcon so a JTable's default renderer draws the icon instead of its
    // text.
    if (column == 0) {
      return ImageIcon.class;
    } else if (column == 1) {
      return String.class;
    } else if (column == 2) {
      return String.class;
    } else if (column == 3) {
      return String.class;
    } else if (column == 4) {
      return String.class;
    }

    return null;
  }

  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int column) {
    TableColumn columnDetail = columnModel.getColumn(column);
    return (String) columnDetail.getHeaderValue();
  }

  /**
   * No cell is editable, and setValueAt ignores writes.
   */
  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * Rows outside 0 to size-1, or a null list, give null rather than an exception; for a valid row,
   * column 3 always reads User, and column 4 and unknown columns read an empty string.
   */
  private Object getCellValue(Object source, int row, int column) {
    ArrayList dataRows = (ArrayList) source;
    Object cellValue = null;

    // if everything looks ok
    if (dataRows != null && row >= 0 && row < dataRows.size()) {
      TableMetadata connectionRow = (TableMetadata) dataRows.get(row);
      if (column == 0) {
        cellValue = this.tableIcon;
      } else if (column == 1) {
        cellValue = connectionRow.name;
      } else if (column == 2) {
        cellValue = connectionRow.schema;
      } else if (column == 3) {
        cellValue = "User";
      } else if (column == 4) {
        cellValue = "";
      } else {
        cellValue = "";
      }
    }

    return cellValue;
  }

  public final Object getValueAt(int row, int column) {
    // With no row list there is nothing to show, so every cell is null.
    if (this.tableRows != null) {
      return getCellValue(this.tableRows, row, column);
    }

    return null;
  }

  public final void setValueAt(Object value, int row, int column) {
  }

  public final TableColumnModel getColumnModel() {
    return columnModel;
  }
}
