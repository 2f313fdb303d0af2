/*
 * Presents a list of DatafileSpec rows as a read-only four-column table: a fixed icon, the spec's
 * fileName, its path, and a text label derived from its position. The column headers and preferred
 * widths live in one static column model shared by every instance, and the column count and names
 * are read back from it. Cell values are computed on demand from the row list given to the
 * constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 table model listing indexes: column 0 is the icon, column 1 the index name,
 column 2 the table name and column 3 the uniqueness
 */
public final class MyIndexTableModel extends BaseTableModel
{
   /**
    * Built once in the static block; the four columns added there fix getColumnCount at 4 and
    * supply the header names returned by getColumnName.
    */
   private static final TableColumnModel columnModel = new DefaultTableColumnModel();
   static
   {
      TableColumn column;

      column = new TableColumn();
      column.setHeaderValue(" ");
      column.setPreferredWidth(20);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Name");
      column.setPreferredWidth(225);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Table Name");
      column.setPreferredWidth(140);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Unique");
      column.setPreferredWidth(70);
      columnModel.addColumn(column);
   }


   private ArrayList indexes = null;

   private ImageIcon indexIcon = IconLoader.getIcon("TREE_CONN_INDEXES");

   /**
      builds the model
   */
   public MyIndexTableModel(ArrayList rows) {
     // The superclass receives an array of four null strings sized from the column model, together
     // with the same row list kept here for value lookup.
     super(new String[columnModel.getColumnCount()], rows);
     this.indexes = rows;
   }


   public final int getRowCount()
   {
      // A null row list shows as an empty table.
      return (indexes != null) ? indexes.size() : 0;
   }

   public final Class getColumnClass(int col)
   {
      // the icon column
      if(col == 0)
      {
         return ImageIcon.class;
      }
      // the name column
      else if(col == 1)
      {
         return String.class;
      }
      else if(col == 2)
      {
        return String.class;
      }
      else if(col == 3)
      {
        return String.class;
      }

      // Any column outside 0 to 3 has no class.
      return null;
   }

   public final int getColumnCount() {
     return columnModel.getColumnCount();
   }

   public final String getColumnName(int idx) {
     return (String)columnModel.getColumn(idx).getHeaderValue();
   }



   public final boolean isCellEditable(int row, int col)
   {
     return false;
   }

   private Object getCellValue(Object o, int row, int col) {
     Object selectedValue;

     // get the rs from the object
     ArrayList vf = (ArrayList)o;
     // A null list or a row outside 0 to size-1 yields null instead of throwing.
     if((vf == null) || (row < 0) || (row >= vf.size()))
     {
       return null;
     }

     // get the data from the specified column
     DatafileSpec spec = (DatafileSpec)vf.get(row);
     if(col == 0) {
         selectedValue = indexIcon;
     }
     else if(col == 1) {
         selectedValue = spec.fileName;
     }
     else if(col == 2) {
       selectedValue = spec.path;
     }
     else if(col == 3) {
       // Position maps to a label: 0 No, 1 Yes, 2 Bitmap, 3 FullText, 4 Generalized Key; any other
       // value, such as 7 or -1, gives an empty string.
       if(spec.position == 0) selectedValue = "No";
       else if(spec.position == 1) selectedValue = "Yes";
       else if(spec.position == 2) selectedValue = "Bitmap";
       else if(spec.position == 3) selectedValue = "FullText";
       else if(spec.position == 4) selectedValue = "Generalized Key";
       else selectedValue = "";
     }
     else selectedValue = "";
     return selectedValue;
   }

   public final Object getValueAt(int row, int col)
   {

      if(indexes != null) {
         return getCellValue(indexes, row, col);
      }

      return null;
   }

   /**
    * Edits are ignored; isCellEditable already reports every cell as read-only.
    */
   public final void setValueAt(Object value, int row, int col) { }

   public final TableColumnModel columnModel() {
      return columnModel;
   }


}
