/*
 * Read-only table model that lists TableMetadata rows in five columns: an icon, the name, the
 * schema, a fixed type "User" and an empty date column. The column layout is built once in a
 * static block and shared by every instance, and the column count and headers come from it.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SyAnyReferencedByTableModel extends ResultTableModel {
   /**
    * Static and shared, so changing a column here changes it for every instance.
    */
   private static final DefaultTableColumnModel columnModel;
   private ArrayList rows = null;
   private ImageIcon icon;

   public SyAnyReferencedByTableModel(ArrayList rows) {
      // The parent gets a header array of the right length whose entries are all null; headers
      // come from getColumnName instead.
      super(new String[columnModel.getColumnCount()], rows);
      this.icon = IconLoader.getIcon("TREE_CONN_TABLES");
      this.rows = rows;
   }

   @Override
   public final int getRowCount() {
      int count = 0;
      if (this.rows != null) {
         count = this.rows.size();
      }

      return count;
   }

   @Override
   public final Class getColumnClass(int column) {
      // Column 0 is typed ImageIcon so a JTable renders it as a picture; columns 1 to 4 are text,
      // and any other index returns null.
      if (column == 0) {
         return ImageIcon.class;
      } else if (column == 1) {
         return String.class;
      } else if (column == 2) {
         return String.class;
      } else if (column == 3) {
         return String.class;
      } else {
         return column == 4 ? String.class : null;
      }
   }

   @Override
   public final int getColumnCount() {
      return columnModel.getColumnCount();
   }

   @Override
   public final String getColumnName(int column) {
      return (String)columnModel.getColumn(column).getHeaderValue();
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   private Object cellValue(Object data, int row, int column) {
      ArrayList list;
      // Rows outside 0 to size-1 give null instead of an exception; each row must be a
      // TableMetadata or the cast fails.
      if ((list = (ArrayList)data) != null && row >= 0 && row < list.size()) {
         TableMetadata metadata = (TableMetadata)list.get(row);
         if (column == 0) {
            return this.icon;
         } else if (column == 1) {
            return metadata.name;
         } else if (column == 2) {
            return metadata.schema;
         } else if (column == 3) {
            // Type is the constant "User" for every row; column 4 and any higher index return an
            // empty string.
            return "User";
         } else {
            return column == 4 ? "" : "";
         }
      } else {
         return null;
      }
   }

   @Override
   public final Object getValueAt(int row, int column) {
      return this.rows != null ? this.cellValue(this.rows, row, column) : null;
   }

   @Override
   public final void setValueAt(Object value, int row, int column) {
   }

   @Override
   public final TableColumnModel columnModel() {
      return columnModel;
   }

   static {
      DefaultTableColumnModel model;
      TableColumn column;
      (model = columnModel = new DefaultTableColumnModel()).addColumn(column = new TableColumn());
      column.setHeaderValue(" ");
      column.setPreferredWidth(20);
      model.addColumn(column = new TableColumn());
      column.setHeaderValue("Name");
      column.setPreferredWidth(225);
      model.addColumn(column = new TableColumn());
      column.setHeaderValue("Owner");
      column.setPreferredWidth(100);
      model.addColumn(column = new TableColumn());
      column.setHeaderValue("Type");
      column.setPreferredWidth(90);
      model.addColumn(column = new TableColumn());
      column.setHeaderValue("Created Date");
      column.setPreferredWidth(110);
   }
}
