/*
 * Read-only table model with icon, name and path columns over a list of folder and connection
 * nodes. The column layout is built once in a static block and shared by every instance, and
 * column count and headers are read from it. getValueAt hands the row list to the static
 * cellValue. That method picks the icon, the label or a path depending on whether the row is a
 * DirFolderNode or a DirConnectionNode.
 */
package com.torsalor.datastudio.schematree;

import app.ui.BaseTableModel;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FolderNodeModel extends BaseTableModel {
   /**
    * One column model is shared by all instances and is what columnModel() returns.
    */
   private final static DefaultTableColumnModel columnModel;
   private ArrayList rows=null;

   static {
      columnModel=new DefaultTableColumnModel();
      TableColumn column;
      column=new TableColumn();
      column.setHeaderValue(" ");
      column.setPreferredWidth(20);
      columnModel.addColumn(column);
      column=new TableColumn();
      column.setHeaderValue("Name");
      column.setPreferredWidth(175);
      columnModel.addColumn(column);
      column=new TableColumn();
      column.setHeaderValue("Path");
      column.setPreferredWidth(425);
      columnModel.addColumn(column);
   }


   public FolderNodeModel(ArrayList rows) {
      // Only the length of this header array follows the column model. getColumnName reads the
      // headers from the column model instead.
      super(new String[columnModel.getColumnCount()], rows);
      this.rows=rows;
   }



   /**
    * A null row list counts as zero rows.
    */
   @Override
   public int getRowCount() {
      int result=0;
      if(rows != null) {
         result=rows.size();
      }
      return result;
   }



   /**
    * Column 0 reports ImageIcon so the table can render the icon. Columns 1 to 4 report String,
    * and any other index gives null.
    */
   @Override
   public Class getColumnClass(int aCol) {
      Class result=null;
      if(aCol == 0) {//icon
         result=ImageIcon.class;
      } else if(aCol == 1) {//name
         result=String.class;
      } else if(aCol == 2) {//path
         result=String.class;
      } else if(aCol == 3) {
         result=String.class;
      } else if(aCol == 4) {
         result=String.class;
      }
      return result;
   }



   @Override
   public int getColumnCount() {
      return columnModel.getColumnCount();
   }



   @Override
   public String getColumnName(int column) {
      return(String)columnModel.getColumn(column).getHeaderValue();
   }



   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
   }



   /**
    * A null list or an out-of-range row gives null. A row that is neither a folder nor a
    * connection node, or a column other than 0 to 2, gives "". For a DirConnectionNode row at
    * column 2 the result is the path of its file rather than a path field.
    */
   public static Object cellValue(Object aTableData, int rowIndex, int columnIndex) {
      Object result=null;
      ArrayList folders=(ArrayList)aTableData;
      if(folders != null) {
         if(rowIndex >= 0 && rowIndex < folders.size()) {
            result="";
            //get actual node
            Object dropItem=folders.get(rowIndex);
            DirFolderNode dirDropFolder=null;
            if(dropItem instanceof DirFolderNode) {
               dirDropFolder=(DirFolderNode)dropItem;
               if(columnIndex == 0) {
                  result=dirDropFolder.icon;
               } else if(columnIndex == 1) {
                  result=dirDropFolder.toString();
               } else if(columnIndex == 2) {
                  result=dirDropFolder.path;
               }
            } else {
               DirConnectionNode dropConnection=null;
               if(dropItem instanceof DirConnectionNode) {
                  dropConnection=(DirConnectionNode)dropItem;
                  if(columnIndex == 0) {
                     result=dropConnection.icon;
                  } else if(columnIndex == 1) {
                     result=dropConnection.toString();
                  } else if(columnIndex == 2) {
                     result=dropConnection.file.getPath();
                  }
               }
            }
         }
      }
      return result;
   }



   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      Object result=null;
      if(rows != null) {
         result=cellValue(rows, rowIndex, columnIndex);
      }
      return result;
   }



   /**
    * Writes are dropped; isCellEditable is false for every cell.
    */
   @Override
   public void setValueAt(Object value, int rowIndex, int columnIndex) {
   }


   @Override
   public final TableColumnModel columnModel() {
      return columnModel;
   }
}
