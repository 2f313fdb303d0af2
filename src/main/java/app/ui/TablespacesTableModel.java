/*
 * Read-only table model listing TablespaceInfo objects in five columns: icon, name, owner, type
 * and created date. Column headers and widths come from a static DefaultTableColumnModel shared by
 * all instances. Every cell is produced on demand from the row list given to the constructor, and
 * writes are ignored.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class TablespacesTableModel extends BaseTableModel {
   /**
    * Filled once in the static block below with five columns, whose order must match the branches
    * in rowValue and getColumnClass.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
   static {
      TableColumn col01;
      col01 = new TableColumn();
      col01.setHeaderValue(" ");
      col01.setPreferredWidth(20);
      columnModel.addColumn(col01);
      TableColumn col02;
      col02 = new TableColumn();
      col02.setHeaderValue("Name");
      col02.setPreferredWidth(225);
      columnModel.addColumn(col02);
      TableColumn col03;
      col03 = new TableColumn();
      col03.setHeaderValue("Owner");
      col03.setPreferredWidth(100);
      columnModel.addColumn(col03);
      TableColumn col04;
      col04 = new TableColumn();
      col04.setHeaderValue("Type");
      col04.setPreferredWidth(90);
      columnModel.addColumn(col04);
      TableColumn col05;
      col05 = new TableColumn();
      col05.setHeaderValue("Created Date");
      col05.setPreferredWidth(110);
      columnModel.addColumn(col05);
   }
   private ArrayList rows = null;
   private ImageIcon tablespaceIcon;

   public TablespacesTableModel(ArrayList list) {
      // The header array length of five comes from the static model; the list is also kept in
      // rows.
      super(new String[columnModel.getColumnCount()], list);
      rows = list;
      
      tablespaceIcon = IconLoader.getIcon("TREE_CONN_TABLESPACES");
   }

   public final int getRowCount() {
      // A null list yields zero rows.
      return rows == null ? 0 : rows.size();
   }

   public final Class getColumnClass(int columnIndex) {
      // Every column after the icon is reported as String, including "Created Date". Indices above
      // 4 return null.
      if(columnIndex == 0)
         return javax.swing.ImageIcon.class;
      else if(columnIndex == 1)
         return java.lang.String.class;
      else if(columnIndex == 2)
         return java.lang.String.class;
      else if(columnIndex == 3)
         return java.lang.String.class;
      else if(columnIndex == 4)
         return java.lang.String.class;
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
    * A null list or an out-of-range row returns null, so row 5 of a five-item list gives null.
    */
   private final Object rowValue(Object list, int rowIndex, int columnIndex) {
      ArrayList arrayList;
      if((arrayList = (ArrayList)list) == null || rowIndex < 0 || rowIndex >= arrayList.size())
         return null;
      TablespaceInfo tbspc;
      tbspc = (TablespaceInfo)arrayList.get(rowIndex);
      if(columnIndex == 0)
         return tablespaceIcon;
      else if(columnIndex == 1)
         return tbspc.name;
      else if(columnIndex == 2)
         return tbspc.owner;
      else if(columnIndex == 3)
         return "User";
      else if(columnIndex == 4)
         return "";
      else
         return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      return rows != null ? rowValue(rows, rowIndex, columnIndex) : null;
   }

   /**
    * Ignored, matching isCellEditable returning false.
    */
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
   }

   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
