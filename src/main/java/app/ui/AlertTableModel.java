/*
 * Shows the alert entries of an AgentOperator as table rows: a read-only name column plus three
 * check-box flag columns. Headers and widths live in one static column model shared by every
 * instance, and getColumnCount, getColumnName and getColumnModel all read from it. Row data is
 * read and written in place in the operator's entries list, where each ObjectNameParts holds its
 * flags as "YES"/"NO" strings that getValueAt and setValueAt turn into Boolean values and back.
 * New rows are empty entries inserted into that same list.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class AlertTableModel extends AbstractObjectTableModel {
  /**
   * Built once in the static block with four columns in display order, each given a header and
   * then a preferred width. Indexes 0 to 3 in the methods below follow this order, so adding or
   * moving a column here also means changing those index checks.
   */
  private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();

  static {
    TableColumn tc;

    (tc = new TableColumn()).setHeaderValue("Alert Name");
    tc.setPreferredWidth(150);
    AlertTableModel.columns.addColumn(tc);

    (tc = new TableColumn()).setHeaderValue("E-mail");
    tc.setPreferredWidth(75);
    AlertTableModel.columns.addColumn(tc);

    (tc = new TableColumn()).setHeaderValue("Pager");
    tc.setPreferredWidth(75);
    AlertTableModel.columns.addColumn(tc);

    (tc = new TableColumn()).setHeaderValue("Net Send");
    tc.setPreferredWidth(75);
    AlertTableModel.columns.addColumn(tc);
  }

  /**
   * Starts true and nothing here changes it; when false, isCellEditable locks every cell.
   */
  private boolean editable = true;

  public AgentOperator alerts = null;

  public AlertTableModel(AgentOperator alerts) {
    this.alerts = alerts;
  }

  /**
   * Returns 0 rather than failing when there is no operator or it has no entry list, so the table
   * shows empty.
   */
  public final int getRowCount() {
    if (alerts == null)
      return 0;
    else if (alerts.entries == null)
      return 0;
    else
      return alerts.entries.size();
  }

  /**
   * Reporting Boolean for indexes 1 to 3 makes JTable draw and edit those cells as check boxes;
   * any index past 3 gets null.
   */
  @Override
  public final Class getColumnClass(int columnIndex) {
    if (columnIndex == 0)
      return String.class;
    else if (columnIndex == 1)
      return Boolean.class;
    else if (columnIndex == 2)
      return Boolean.class;
    else if (columnIndex == 3)
      return Boolean.class;
    else
      return null;
  }

  public final int getColumnCount() {
    return AlertTableModel.columns.getColumnCount();
  }

  @Override
  public final String getColumnName(int columnIndex) {
    return (String) AlertTableModel.columns.getColumn(columnIndex).getHeaderValue();
  }

  /**
   * When editing is on, only the flag columns accept edits, and the name in column 0 stays read
   * only.
   */
  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    if (!editable)
      return false;
    if (columnIndex == 0)
      return false;
    else
      return true;
  }

  public final Object getValueAt(int rowIndex, int columnIndex) {
    ObjectNameParts entry;
    // A null element in the entry list shows as an empty row instead of failing.
    if ((entry = (ObjectNameParts) alerts.entries.get(rowIndex)) == null)
      return null;
    // Flags are stored as strings. Only an exact "YES" shows as checked, and anything else shows
    // unchecked. As AgentOperatorQueries fills the entry, catalog holds the alert name and schema,
    // name and remarks hold the e-mail, pager and net send flags.
    if (columnIndex == 0)
      return entry.catalog;
    else if (columnIndex == 1)
      return entry.schema.equals("YES") ? Boolean.TRUE : Boolean.FALSE;
    else if (columnIndex == 2)
      return entry.name.equals("YES") ? Boolean.TRUE : Boolean.FALSE;
    else if (columnIndex == 3)
      return entry.remarks.equals("YES") ? Boolean.TRUE : Boolean.FALSE;
    else
      return null;
  }

  /**
   * Takes the Boolean that the check-box editor hands back and stores "YES" for true and "NO" for
   * false, so getValueAt reads back the same state. Column 0 and any other index leave the entry
   * unchanged.
   */
  @Override
  public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    ObjectNameParts entry = (ObjectNameParts) alerts.entries.get(rowIndex);

    if (columnIndex == 1) {
      Boolean b;
      entry.schema = (b = (Boolean) value) ? "YES" : "NO";
    }
    else if (columnIndex == 2) {
      Boolean b;
      entry.name = (b = (Boolean) value) ? "YES" : "NO";
    }
    else if (columnIndex == 3) {
      Boolean b;
      entry.remarks = (b = (Boolean) value) ? "YES" : "NO";
    }
  }

  /**
   * Passes the current entry count as the position, so the new empty entry goes after the last
   * one. With no operator or no list, nothing is added.
   */
  @Override
  public final void addRow() {
    if ((alerts != null) && (alerts.entries != null))
      removeRow(alerts.entries.size());
  }

  // Inserts a new empty entry at the given position.
  @Override
  public final void removeRow(int row) {
    // The position may equal the size, which appends at the end; a position outside 0 to size is
    // ignored rather than throwing.
    if ((alerts != null) && (alerts.entries != null) && (row >= 0) && (row <= alerts.entries.size())) {
      alerts.entries.add(row, new ObjectNameParts());
    }
  }

  /**
   * No write-back is needed here, since setValueAt already changes the entry in place.
   */
  @Override
  public final void updateRow(int row) {
  }

  @Override
  public final TableColumnModel getColumnModel() {
    return AlertTableModel.columns;
  }
}
