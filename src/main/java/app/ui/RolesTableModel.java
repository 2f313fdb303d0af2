/*
 * A read-only table model that shows DatabaseObject rows as an icon column and a name column.
 * Headers and widths come from one static column model shared by every instance, which also drives
 * the column count and the names. Cell lookup reads the row list given to the constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RolesTableModel
 extends ResultTableModel
{
 private static final DefaultTableColumnModel
  COLUMNS;

 static {
  COLUMNS = new DefaultTableColumnModel();
  TableColumn column;
  column = new TableColumn();
  column.setHeaderValue(" ");
  column.setPreferredWidth(20);
  COLUMNS.addColumn(column);
  column = new TableColumn();
  column.setHeaderValue("Name");
  column.setPreferredWidth(175);
  COLUMNS.addColumn(column);
 }

 private ArrayList rows = null;
 private ImageIcon icon;

 public RolesTableModel(ArrayList rows) {
  // The header array is sized to the two columns of COLUMNS, and the names come from
  // getColumnName.
  super(new String[COLUMNS.getColumnCount()], rows);
  this.rows = rows;
  icon = IconLoader.getIcon("TREE_CONN_ROLES");
 }

 @Override
 public final int getRowCount() {
  int rowCount = 0;

  if (rows !=null)
   rowCount = rows.size();

  return rowCount;
 }

 @Override
 public final Class getColumnClass(int index) {
  if (index==0)
   return ImageIcon.class;
  if (index==1)
   return String.class;

  // Any index other than 0 or 1 gets null.
  return null;
 }

 @Override
 public final int getColumnCount() {
  return COLUMNS.getColumnCount();
 }

 @Override
 public final String getColumnName(int columnIndex) {
  return (String) COLUMNS.getColumn(columnIndex).getHeaderValue();
 }

 @Override
 public final boolean isCellEditable(int row, int column) {
  return false;
 }

 private Object getCellValue(Object rowData, int rowIdx, int colIdx) {
  ArrayList rowList = (ArrayList) rowData;

  // A negative or too-large row index returns null; for example, index 3 on a 3-row list.
  if ( (rowList == null) || rowIdx<0 || rowIdx>=rowList.size())
   return null;

  DatabaseObject databaseObject =
   (DatabaseObject) rowList.get(rowIdx);

  if (colIdx==0)
   return icon;
  // Indexes 2 and 3 return the created and updated fields, and any higher index gives an empty
  // string.
  if (colIdx==1)
   return databaseObject.name;
  else
   if (colIdx==2)
    return databaseObject.created;
   else
    if (colIdx==3)
     return databaseObject.updated;

  return "";
 }

 @Override
 public final Object getValueAt(int row, int col) {
  if (rows !=null)
   return getCellValue(rows, row, col);

  return null;
 }

 @Override
public final void setValueAt(Object val, int row, int col) {
 }

 @Override
 public final TableColumnModel columnModel() {
  return COLUMNS;
 }
}
