/*
 * Table model showing a list of ControlFile entries in two columns, a flag and a status text. It
 * reads straight from the list held by the ObjectInfo given to setSource, so rows inserted through
 * this model land in that shared list. All instances share one static column model that defines
 * the headers and widths.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class FileStatusTableModel extends AbstractObjectTableModel {

  /**
   * Built once in the static block below and shared by every instance, so a change to its columns
   * affects every table using this model.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  public ArrayList rows = new ArrayList();
  private ObjectInfo source = null;
  private boolean editable = true;

  static {
    TableColumn col = new TableColumn();
    col.setHeaderValue("File Name");
    col.setPreferredWidth(75);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Status");
    col.setPreferredWidth(300);
    columnModel.addColumn(col);
  }


  // public methods

  public final void setSource(ObjectInfo source){
    // rows becomes the source's own list, so rows added through addRow or removeRow show up
    // without copying. A null source keeps the previous rows.
    this.source = source;
    if(this.source != null) {
      rows = this.source.columns;
    }
  }


  /**
   * A null list counts as no rows.
   */
  public final int getRowCount() {
    if (rows == null) {
      return 0;
    }
    return rows.size();
  }


  @Override
  public final Class getColumnClass(int index) {
    // The status text comes from ControlFile.name, while column 0 is a flag rather than a name.
    if (index == 1) {
      return String.class;
    }
    if (index == 0) {
      return Boolean.class;
    }
    return null;
  }


  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }


  @Override
  public final String getColumnName(int index) {
    return (String)columnModel.getColumn(index).getHeaderValue();
  }


  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    if (editable == false) {
      return false;
    }
    return false;
  }


  public final Object getValueAt(int rowIndex, int columnIndex) {
    if (rows == null) {
      return "";
    }
    // Each entry must be a ControlFile, or the cast throws.
    ControlFile one = (ControlFile)rows.get(rowIndex);
    if (columnIndex == 1) {
      return one.name;
    }
    else if (columnIndex == 0) {
      // The flag reads TRUE when the entry has no label and FALSE when it has one.
      if (one.label == null) {
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }
    return "";
  }


  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // no updates allowed
  }


  public final void disableEditing() {
    editable = false;
  }


  @Override
  public final void updateRow(int rowIndex) {
  }


  @Override
  public final void addRow() {
    if (source != null  && source.columns != null) {
      // With three entries this passes index 3 to removeRow, which inserts a blank ControlFile at
      // the end of the list.
      int rowIndex = source.columns.size();
      removeRow(rowIndex);
    }
  }


  @Override
  public final void removeRow(int rowIndex) {
    if (source != null  &&  source.columns != null) {
      // Indexes from 0 up to the list size are accepted, the size itself meaning append; any other
      // index is ignored, as is a missing source or list.
      if (rowIndex >= 0  &&  rowIndex <= source.columns.size()) {
        source.columns.add(rowIndex, new ControlFile(""));
      }
    }
  }


  @Override
  public final TableColumnModel getColumnModel() {
    return columnModel;
  }
}
