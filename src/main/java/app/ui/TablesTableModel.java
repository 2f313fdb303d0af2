/*
 * Read-only table model listing TableMetadata objects with four columns: a fixed table icon,
 * schema, name and creation time. Headers and widths come from a static column model shared by all
 * instances, and getColumnClass reports a matching type for each column so the table can choose
 * renderers.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final public class TablesTableModel extends BaseTableModel {
   /**
    * Built once when the class loads; changing a width or header here affects every
    * TablesTableModel.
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
      col02.setHeaderValue("Schema");
      col02.setPreferredWidth(100);
      columnModel.addColumn(col02);
      TableColumn col03;
      col03 = new TableColumn();
      col03.setHeaderValue("Name");
      col03.setPreferredWidth(225);
      columnModel.addColumn(col03);
      TableColumn col04;
      col04 = new TableColumn();
      col04.setHeaderValue("Created");
      col04.setPreferredWidth(150);
      columnModel.addColumn(col04);
   }
   private ArrayList rows = null;
   private ImageIcon tableIcon;

   public TablesTableModel(ArrayList list) {
      // The base receives a blank header array of length four and the list, and the list is also
      // kept in rows for the lookups below.
      super(new String[columnModel.getColumnCount()], list);
      rows = list;
      
      tableIcon = IconLoader.getIcon("TREE_CONN_TABLES");
   }

   public final int getRowCount() {
      // A null list shows as an empty table rather than failing.
      return rows == null ? 0 : rows.size();
   }

   /**
    * Column 3 reports java.sql.Timestamp, a subclass of java.util.Date, so JTable's default date
    * renderer applies to the createdTime values. Unknown indices return null.
    */
   public final Class getColumnClass(int columnIndex) {
      if(columnIndex == 0)
         return javax.swing.ImageIcon.class;
      else if(columnIndex == 1)
         return java.lang.String.class;
      else if(columnIndex == 2)
         return java.lang.String.class;
      else if(columnIndex == 3)
         return java.sql.Timestamp.class;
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
    * A null list or a row outside 0 to size minus 1 returns null; with three tables, row 3 returns
    * null. A column above 3 returns an empty string.
    */
   private final Object rowValue(Object list, int rowIndex, int columnIndex) {
      ArrayList arrayList;
      if((arrayList = (ArrayList)list) == null || rowIndex < 0 || rowIndex >= arrayList.size())
         return null;
      TableMetadata tinfo;
      tinfo = (TableMetadata)arrayList.get(rowIndex);
      // Column 0 returns the same icon instance for every row.
      if(columnIndex == 0)
         return tableIcon;
      else if(columnIndex == 1)
         return tinfo.schema;
      else if(columnIndex == 2)
         return tinfo.name;
      else if(columnIndex == 3)
         return tinfo.createdTime;
      else
         return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      return rows != null ? rowValue(rows, rowIndex, columnIndex) : null;
   }

   /**
    * Ignores writes; cells are never editable.
    */
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
   }

   /**
    * Returns the shared static model, not a copy.
    */
   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
