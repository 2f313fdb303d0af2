package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model listing user defined types.
 */
public final class TypeTableModel extends BaseTableModel {

  /** Columns */
  private static final DefaultTableColumnModel columns =
                       new DefaultTableColumnModel();

  /**
   * Holds the same list that was passed to the superclass. Null means an empty table.
   */
  private ArrayList rows = null;
  private ImageIcon icon;

  /** Initialize the Table Columns */
  static {

    // This order fixes the column indexes used by getColumnClass and cellValue: 0 icon, 1 owner, 2
    // name, 3 type.
    TableColumn col = null;
    col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columns.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Owner");
    col.setPreferredWidth(100);
    columns.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(225);
    columns.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Type");
    col.setPreferredWidth(90);
    columns.addColumn(col);
  }

  /**
   * Create a table model for displaying user defined types.
   *
   * @param rows values to display
   */
  public TypeTableModel(ArrayList rows) {
    // Default the column headings
    super(new String[TypeTableModel.columns.getColumnCount()], rows);
    // The superclass gets one null heading per column. The real headings come from the shared
    // static column model.
    this.rows = rows;
    icon = IconLoader.getIcon("TREE_CONN_UDDTS");
  }

  /**
   * Get the number of rows in the data model.
   *
   * @return row count
   */
  public int getRowCount() {

    int rowCount = 0;
    if (rows != null) {
      rowCount = rows.size();
    }

    return rowCount;
  }

  /**
   * Return the class type for a column.
   *
   * @param col column number
   * @return Class column class type
   */
  public Class getColumnClass(int col) {

    // These classes must match the values cellValue returns. Column 0 renders as an icon.
    if (col == 0) {
      return ImageIcon.class;
    } else if (col == 1) {
      return String.class;
    } else if (col == 2) {
      return String.class;
    } else if (col == 3) {
      return String.class;
    } else {
      // Columns outside 0 to 3 report a null class.
      return null;
    }
  }

  /**
   * Return the number of columns in the data model.
   *
   * @return column count
   */
  public int getColumnCount() {
    return TypeTableModel.columns.getColumnCount();
  }

  /**
   * Return the column name from the column model.
   *
   * @param columnIndex column number to get name for
   * @return String column name
   */
  public String getColumnName(int columnIndex) {
    return (String)TypeTableModel.columns.getColumn(columnIndex)
                           .getHeaderValue();
  }

  /**
   * Is the specified cell editable.
   *
   * @param row row number
   * @param col column number
   * @return true if cell can be edited
   */
  public boolean isCellEditable(int row, int col) {

    return false;
  }

  /**
   * Get the value of the specified cell.
   *
   * @param o data row array to process
   * @param row row number
   * @param col column number
   * @return Object column value
   */
  private Object cellValue(Object o, int row, int col) {
    ArrayList tableDefs = (ArrayList)o;

    // Process the column value if within the data range of the array
    if (tableDefs == null || row < 0 || row >= tableDefs.size()) {
      // A row outside the list gives null instead of throwing.
      return null;
    }

    // Return the value
    UserDataTypeInfo ci = (UserDataTypeInfo)tableDefs.get(row);

    // Every row must be a UserDataTypeInfo, or the cast above fails.
    if (col == 0) {
      return icon;
    } else if (col == 1) {
      if (ci.schema == null || ci.schema.length() == 0) {
        // A null or empty owner is shown as "postgres".
        return "postgres";
      } else {
        return ci.schema;
      }
    } else if (col == 2) {
      return ci.name;
    } else if (col == 3) {
      return ci.baseType;
    } else {
      // Unknown columns give an empty string here, although getColumnClass returns null for them.
      return "";
    }
  }

  /**
   * Return specified cell value.
   *
   * @param row row number
   * @param col column number
   * @return Object cell value
   */
  public Object getValueAt(int row, int col) {

    if (rows != null) {
        return cellValue(this.rows, row, col);
      } else {
        return null;
      }
  }

  /**
   * Set value in cell, cells are read only.
   *
   * @param obj Object to store in cell
   * @param row row number of cell
   * @param col column number of cell
   */
  public void setValueAt(Object obj, int row, int col) {
    // Do nothing
  }

  /**
   * Return the TableColumnModel for the table.
   *
   * @return TableColumnModel table columns
   */
  @Override
  public TableColumnModel columnModel() {
    // Every instance shares this one static column model.
    return columns;
  }
}
