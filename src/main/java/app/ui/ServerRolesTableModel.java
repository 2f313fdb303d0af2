/*
 * Shows a list of RoleInfo rows as three read-only columns: an icon, the role's description and
 * its name. One static column model, filled once by the static block, gives every instance its
 * column count and header names. The constructor sizes the base class's header array from that
 * model, and getValueAt reads each cell from the list passed in.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ServerRolesTableModel extends ResultTableModel {

  /**
   * Shared by all instances; its three columns define the table's width and headers.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  private ArrayList roles = null;
  private ImageIcon roleIcon = IconLoader.getIcon("TREE_CONN_SERVERROLES");


  static {
    TableColumn col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Full Name");
    col.setPreferredWidth(225);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);
  }



  /**
   * Keeps the same list the base class receives, so the rows reflect later changes to it; a null
   * list gives zero rows.
   */
  public ServerRolesTableModel(ArrayList v) {
    super(new String[columnModel.getColumnCount()], v);
    roles = v;
  }


  @Override
  public final int getRowCount() {
    if (roles != null) {
      return roles.size();
    }
    return 0;
  }



  @Override
  public final Class getColumnClass(int index) {
    if (index == 0) {
      return ImageIcon.class;
    }
    if (index == 1) {
      return String.class;
    }

    if (index == 2) {
      return String.class;
    }
    return null;
  }


  @Override
  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }


  @Override
  public final String getColumnName(int index) {
    return (String)columnModel.getColumn(index).getHeaderValue();
  }


  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }


  private Object getCellValue(Object src, int rowInd, int columnInd) {
    ArrayList list = (ArrayList)src;
    // A row outside the list gives null rather than an exception; for example, row 3 of a
    // three-element list returns null.
    if (list != null && rowInd >= 0  &&  rowInd < list.size()) {
      RoleInfo info  = (RoleInfo)list.get(rowInd);
      if (columnInd == 0) {
        return roleIcon;
      }
      else if (columnInd == 1) {
        return info.description;
      }
      else if (columnInd == 2) {
        return info.name;
      }
      // Any column past 2 shows as an empty string.
      return "";
    }
    return null;
  }


  @Override
  public final Object getValueAt(int rowIndex, int columnIndex) {
    if (roles != null) {
      return getCellValue(roles, rowIndex, columnIndex);
    }
    return null;
  }


  /**
   * Left empty because isCellEditable refuses every cell.
   */
  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
  }


  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }

}
