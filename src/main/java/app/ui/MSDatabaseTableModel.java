/*
 * Backs a read-only four-column table of ConnectionInfo rows, each row shown with a database icon.
 * The column definitions are built once in a static column model shared by all instances, and
 * getColumnCount and getColumnName read from it. getValueAt hands each lookup to columnValue,
 * which bounds-checks the row before mapping the column index to the icon or a row field. No cell
 * is editable, and setValueAt discards every write.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSDatabaseTableModel extends BaseTableModel {
   /**
    * Shared by all instances; the constructor sizes the superclass name array from its column
    * count, so a column added here changes that size too.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
   /**
    * The list given to the constructor, kept for row lookups; null means zero rows.
    */
   private ArrayList rows = null;
   private ImageIcon icon = null;

   static {
      // The order added here fixes the indexes used in getColumnClass and columnValue: icon 0,
      // Name 1, Status 2, Created 3.
      TableColumn imageColumn = new TableColumn();
      imageColumn.setHeaderValue(" ");
      imageColumn.setPreferredWidth(20);
      columnModel.addColumn(imageColumn);

      TableColumn nameColumn = new TableColumn();
      nameColumn.setHeaderValue("Name");
      nameColumn.setPreferredWidth(175);
      columnModel.addColumn(nameColumn);

      TableColumn statusColumn = new TableColumn();
      statusColumn.setHeaderValue("Status");
      statusColumn.setPreferredWidth(90);
      columnModel.addColumn(statusColumn);

      TableColumn createdColumn = new TableColumn();
      createdColumn.setHeaderValue("Created");
      createdColumn.setPreferredWidth(150);
      columnModel.addColumn(createdColumn);
   }

   public MSDatabaseTableModel(ArrayList listRows) {
      // Passes an array of four nulls; the header text comes from the shared column model.
      super(new String[columnModel.getColumnCount()], listRows);
      rows = listRows;
      // Loaded once per model and returned for column 0 of every row.
      icon = IconLoader.getIcon("TREE_CONN_DATABASE");
   }

   public final int getRowCount() {
      int s = 0;
      if(rows != null)
         s = rows.size();
      return s;
   }

   /**
    * Created is typed Timestamp so the table can choose a renderer for that type; any index past 3
    * yields null.
    */
   public final Class getColumnClass(int columnIndex) {
      if(columnIndex == 0)
         return ImageIcon.class;
      else if(columnIndex == 1)
         return String.class;
      else if(columnIndex == 2)
         return String.class;
      else if(columnIndex == 3)
         return Timestamp.class;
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
    * A null list, or a row index outside 0 to size minus 1, gives null instead of throwing.
    */
   private Object columnValue(Object rows, int rowIndex, int columnIndex) {
      ArrayList rowss = (ArrayList)rows;
      if(rowss == null || rowIndex < 0 || rowIndex >= rowss.size())
         return null;
      // Every element must be a ConnectionInfo; any other type throws ClassCastException.
      ConnectionInfo connInfo = (ConnectionInfo)rowss.get(rowIndex);
      if(columnIndex == 0)
         return icon;
      else if(columnIndex == 1)
         return connInfo.name;
      else if(columnIndex == 2)
         return connInfo.owner;
      else if(columnIndex == 3)
         return connInfo.createdTime;

      // Reached only for a column index outside 0 to 3.
      return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      if(rows != null)
         return columnValue(rows, rowIndex, columnIndex);

      return null;
   }

   public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {}

   /**
    * Returns the shared static model, so every view that installs it shares the same TableColumn
    * objects and their widths.
    */
   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
