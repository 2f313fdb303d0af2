/*
 * Column definitions are built once in a static model shared by every instance, and the count and
 * names come from it. getValueAt hands each lookup to userColumnValue, which checks the row index
 * before mapping the column index to the icon, the user's name or a fixed text.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of UserAccountInfo rows with an icon, name, owner, type and created date. Cells can
 * never be edited, and setValueAt ignores every write.
 */
public final class UserListTableModel extends BaseTableModel {
   /**
    * Shared by all instances; its column count also sizes the array passed to the superclass.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
   /**
    * Null gives zero rows and null cells.
    */
   private ArrayList rows = null;
   private ImageIcon icon = null;

   static {
      // The order added here fixes the indexes used in getColumnClass and userColumnValue: icon 0,
      // Name 1, Owner 2, Type 3, Created Date 4.
      TableColumn imageColumn = new TableColumn();
      imageColumn.setHeaderValue(" ");
      imageColumn.setPreferredWidth(20);
      columnModel.addColumn(imageColumn);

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

      TableColumn createdDateColumn = new TableColumn();
      createdDateColumn.setHeaderValue("Created Date");
      createdDateColumn.setPreferredWidth(110);
      columnModel.addColumn(createdDateColumn);
   }

   public UserListTableModel(ArrayList listRows) {
      // Passes an array of five nulls; the headers come from the shared column model.
      super(new String[columnModel.getColumnCount()], listRows);
      rows = listRows;
      // Loaded once per model and returned for column 0 of every row.
      icon = IconLoader.getIcon("TREE_CONN_USERS");
   }

   public final int getRowCount() {
      int s = 0;
      if(rows != null)
         s = rows.size();
      return s;
   }

   /**
    * Column 0 is typed ImageIcon so the table can draw the icon; any index past 4 returns null.
    */
   public final Class getColumnClass(int columnIndex) {
      if(columnIndex == 0)
         return ImageIcon.class;
      else if(columnIndex == 1)
         return String.class;
      else if(columnIndex == 2)
         return String.class;
      else if(columnIndex == 3)
         return String.class;
      else if(columnIndex == 4)
         return String.class;
      else
         return null;
   }

   public final int getColumnCount() {
      return columnModel.getColumnCount();
   }

   public final String getColumnName(int columnIndex) {
      return (String)columnModel.getColumn(columnIndex).getHeaderValue();
   }

   public final boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
   }

   /**
    * The parameter shadows the field; a row index outside 0 to size minus 1 gives null instead of
    * throwing.
    */
   private Object userColumnValue(Object elem, int rowIndex, int columnIndex) {
      ArrayList rows = (ArrayList)elem;
      if(rows == null || rowIndex < 0 || rowIndex >= rows.size())
         return null;
      // Every element must be a UserAccountInfo; any other type throws ClassCastException.
      UserAccountInfo user = (UserAccountInfo)rows.get(rowIndex);
      // Column 3 is always User and column 4 an empty string for every row, and an index past 4
      // also gives an empty string.
      if(columnIndex == 0)
         return icon;
      else if(columnIndex == 1)
         return user.name;
      else if(columnIndex == 2)
         return user.name;
      else if(columnIndex == 3)
         return "User";
      else if(columnIndex == 4)
         return "";

      // Default value
      return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      if(rows != null)
         return userColumnValue(rows, rowIndex, columnIndex);
      else return null;
   }

   public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {}

   /**
    * Returns the shared static model, so views that install it share the same TableColumn objects
    * and widths.
    */
   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
