/*
 * Read-only table model listing LoginEntry objects. Column 0 shows the same login icon on every
 * row and column 1 shows the login's name. Column headers and preferred widths live in a static
 * DefaultTableColumnModel shared by every instance. Edits are refused by isCellEditable and
 * ignored by setValueAt.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class LoginsTableModel extends BaseTableModel {
   /**
    * Static and filled once, so all instances share these two columns and their widths.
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
      col02.setHeaderValue("User Name");
      col02.setPreferredWidth(175);
      columnModel.addColumn(col02);
   }
   private ArrayList rows = null;
   private ImageIcon loginIcon;

   public LoginsTableModel(ArrayList list) {
      // The base receives an empty header array sized to the column count (two) together with the
      // row list.
      super(new String[columnModel.getColumnCount()], list);
      // Kept separately because the row count and cell lookups here read this reference.
      rows = list;
      
      loginIcon = IconLoader.getIcon("TREE_CONN_LOGINS");
   }

   public final int getRowCount() {
      return rows == null ? 0 : rows.size();
   }

   /**
    * Column 0 reports ImageIcon so the table draws the icon as an image. Indices outside 0 and 1
    * return null.
    */
   public final Class getColumnClass(int columnIndex) {
      if(columnIndex == 0)
         return javax.swing.ImageIcon.class;
      else if(columnIndex == 1)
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
    * A null list or an out-of-range row gives null; with two logins, row 2 returns null. A column
    * above 1 returns an empty string.
    */
   private final Object rowValue(Object list, int rowIndex, int columnIndex) {
      ArrayList arrayList;
      if((arrayList = (ArrayList)list) == null || rowIndex < 0 || rowIndex >= arrayList.size())
         return null;
      LoginEntry sLogin;
      sLogin = (LoginEntry)arrayList.get(rowIndex);
      if(columnIndex == 0)
         return loginIcon;
      else if(columnIndex == 1)
         return sLogin.name;
      else
         return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      return rows != null ? rowValue(rows, rowIndex, columnIndex) : null;
   }

   /**
    * Does nothing, in line with isCellEditable returning false.
    */
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
   }

   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
