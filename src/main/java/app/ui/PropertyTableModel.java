/*
 * The row count is whatever source.getKind() returns. Each row asks the node for its label (column
 * 0) and its value (column 1) by row index. Headers and widths come from a static two-column
 * model. source is public, so a caller can replace the node, and later calls read the new one.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Two-column property and value view of one AbstractPlanNode. It is empty while source is null.
 */
public final class PropertyTableModel extends AbstractTableModel {
  private static final DefaultTableColumnModel columnModel;
  public AbstractPlanNode source;

  public PropertyTableModel(AbstractPlanNode source) {
    this.source = source;
  }

  public final int getRowCount() {
    // A null source gives zero rows.
    return this.source == null ? 0 : this.source.getKind();
  }

  public final Class getColumnClass(int column) {
    return String.class;
  }

  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int column) {
    return (String)columnModel.getColumn(column).getHeaderValue();
  }

  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  public final Object getValueAt(int row, int column) {
    if (this.source == null) {
      return null;
    } else if (column == 0) {
      return this.source.getColumnText(row);
    } else {
      // Any column index other than 0 or 1 yields the text Invalid.
      return column == 1 ? this.source.getColumnValue(row) : "Invalid";
    }
  }

  public final void setValueAt(Object value, int row, int column) {
  }

  static {
    columnModel = new DefaultTableColumnModel();
    TableColumn column;
    (column = new TableColumn()).setHeaderValue("Property");
    column.setPreferredWidth(150);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Value");
    column.setPreferredWidth(150);
    columnModel.addColumn(column);
  }
}
