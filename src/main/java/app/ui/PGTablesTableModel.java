/*
 * A read-only table model that shows TableMetadata rows as an icon, a schema column and a name
 * column. Headers and widths live in one static column model shared by every instance, and the
 * column count, the names and columnModel all read from it. Cell values come from the row list
 * given to the constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PGTablesTableModel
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
  column.setHeaderValue("Owner");
  column.setPreferredWidth(100);
  COLUMNS.addColumn(column);
  column = new TableColumn();
  column.setHeaderValue("Name");
  column.setPreferredWidth(225);
  COLUMNS.addColumn(column);
 }

 private ArrayList rows = null;
 private ImageIcon icon;

 public PGTablesTableModel(ArrayList rows) {
  // The base class gets a blank header array sized to the three columns, and the names are served
  // from COLUMNS by getColumnName.
  super(new String[COLUMNS.getColumnCount()], rows);
  this.rows = rows;
  icon = IconLoader.getIcon("TREE_CONN_TABLES");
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
  if (index==2)
   return String.class;

  // Any index outside 0 to 2 gets null.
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
 public final boolean isCellEditable(int arg0, int arg1) {
  return false;
 }

 private Object getCellValue(Object obj, int rowIdx, int colIdx) {
  ArrayList vector = (ArrayList) obj;

  // Out-of-range rows give null instead of throwing; for example, row 5 of a 5-row list.
  if ( (vector == null) || rowIdx<0 || rowIdx>=vector.size())
   return null;

  TableMetadata table =
   (TableMetadata) vector.get(rowIdx);

  if (colIdx==0)
   return icon;
  if (colIdx==1) {
   // A null or empty schema is shown as postgres.
   if ( (table.schema ==null) ||
    (table.schema.length() ==0) )
    return "postgres";
   else
    return table.schema;
  }
  else
   if (colIdx==2)
    return table.name;

  // Column indexes past 2 yield an empty string.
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
