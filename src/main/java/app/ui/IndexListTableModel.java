/*
 * Column definitions live in one static column model built at class load, so every instance shows
 * the same five columns in the same order. Column count and names are read from that model, not
 * from the array passed to the superclass. getValueAt hands each lookup to indexColumnValue, which
 * bounds-checks the row and then maps the column index to the icon, a row field or a label for the
 * numeric position code.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of DatafileSpec rows with an icon, owner, index name, table name and uniqueness.
 * Cells can never be edited, and setValueAt ignores every write.
 */
public final class IndexListTableModel extends BaseTableModel {
   /**
    * Shared by all instances; getColumnCount, getColumnName and the constructor's name array all
    * depend on it, so adding a column here changes all three.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
   /**
    * The same list handed to the superclass, kept here for row lookups; null gives zero rows.
    */
   private ArrayList rows = null;
   private ImageIcon icon = null;

   static {
      // The order added here fixes the indexes used in getColumnClass and indexColumnValue: icon
      // 0, owner 1, index name 2, table name 3, unique 4.
      TableColumn imageColumn = new TableColumn();
      imageColumn.setHeaderValue(" ");
      imageColumn.setPreferredWidth(20);
      columnModel.addColumn(imageColumn);

      TableColumn ownerColumn = new TableColumn();
      ownerColumn.setHeaderValue("Owner");
      ownerColumn.setPreferredWidth(90);
      columnModel.addColumn(ownerColumn);

      TableColumn indexNameColumn = new TableColumn();
      indexNameColumn.setHeaderValue("Index Name");
      indexNameColumn.setPreferredWidth(100);
      columnModel.addColumn(indexNameColumn);

      TableColumn tableNameColumn = new TableColumn();
      tableNameColumn.setHeaderValue("Table Name");
      tableNameColumn.setPreferredWidth(100);
      columnModel.addColumn(tableNameColumn);

      TableColumn uniqueColumn = new TableColumn();
      uniqueColumn.setHeaderValue("Unique");
      uniqueColumn.setPreferredWidth(110);
      columnModel.addColumn(uniqueColumn);
   }

   public IndexListTableModel(ArrayList rows) {
      // Passes an array of five nulls; the header text comes from the shared column model.
      super(new String[columnModel.getColumnCount()], rows);
      this.rows = rows;
      // Loaded once per model and returned for column 0 of every row.
      icon = IconLoader.getIcon("TREE_CONN_INDEXES");
   }

   public final int getRowCount() {
      int s = 0;
      if(rows != null)
         s = rows.size();
      return s;
   }

   public final Class getColumnClass(int columnIndex) {
      // Column 0 is typed ImageIcon so the table can draw the icon; any index past 4 returns null.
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
   private Object indexColumnValue(Object rows, int rowIndex, int columnIndex) {
      ArrayList rowss = (ArrayList)rows;
      if(rowss == null || rowIndex < 0 || rowIndex >= rowss.size())
         return null;
      DatafileSpec indexInfo = (DatafileSpec)rowss.get(rowIndex);
      if(columnIndex == 0)
         return icon;
      else if(columnIndex == 1)
         return indexInfo.tablespace;
      else if(columnIndex == 2)
         return indexInfo.fileName;
      else if(columnIndex == 3)
         return indexInfo.path;
      else if(columnIndex == 4) {
         // Codes 0 to 4 map to labels, so a row with position 2 shows Bitmap; any other code shows
         // an empty string.
         if(indexInfo.position == 0)
            return "None";
         else if(indexInfo.position == 1)
            return "Unique";
         else if(indexInfo.position == 2)
            return "Bitmap";
         else if(indexInfo.position == 3)
            return "FullText";
         else if(indexInfo.position == 4)
            return "Generalized Key";
         else
            return "";
      }

      // Reached only for a column index outside 0 to 4.
      return "";
   }

   public final Object getValueAt(int rowIndex, int columnIndex) {
      if(rows != null)
         return indexColumnValue(rows, rowIndex, columnIndex);
      return null;
   }

   public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {}

   /**
    * Returns the shared static model, so every view that installs it uses the same TableColumn
    * objects, and a width set in one view applies to all.
    */
   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
