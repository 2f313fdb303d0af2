/*
 * Read-only Swing table model that shows one row per element of a list supplied by the caller, in
 * six fixed columns: an icon followed by five text columns. One static column model holds the
 * headers and preferred widths, and every instance shares it. The column count, the column names
 * and the value returned by columnModel all come from it. Cell values are read from each list
 * element cast to DatafileSpec, and two of its integer fields are mapped to fixed labels.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class GenIndexTableModel extends ResultTableModel {
  /**
   * Filled once in the static block below. The order in which columns are added fixes the indexes
   * that getColumnClass and getCellValue rely on.
   */
  private static final DefaultTableColumnModel COLUMNS = new DefaultTableColumnModel();
  static {
    TableColumn col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    COLUMNS.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Schema");
    col.setPreferredWidth(90);
    COLUMNS.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Index Name");
    col.setPreferredWidth(150);
    COLUMNS.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Table Name");
    col.setPreferredWidth(110);
    COLUMNS.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Clustered");
    col.setPreferredWidth(75);
    COLUMNS.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Unique");
    col.setPreferredWidth(60);
    COLUMNS.addColumn(col);
  }

  private ArrayList rowList = null;
  private ImageIcon clusterIcon = IconLoader.getIcon("TREE_CONN_INDEXES");

  public GenIndexTableModel(ArrayList rows) {
    // A blank array of the right length is passed to the superclass, while getColumnName serves
    // the names from COLUMNS.
    super(new String[COLUMNS.getColumnCount()], rows);
    this.rowList = rows;
  }

  @Override
  public final int getRowCount() {
    int rows = 0;
    if (this.rowList != null) {
      rows = this.rowList.size();
    }
    return rows;
  }

  @Override
public final Class getColumnClass(int col) {
    if (col == 0) {
      return ImageIcon.class;
    }
    if (col == 1) {
      return String.class;
    }
    if (col == 2) {
      return String.class;
    }
    if (col == 3) {
      return String.class;
    }
    if (col == 4) {
      return String.class;
    }
    if (col == 5) {
      return String.class;
    }
    // Any index outside 0 to 5 has no column class.
    return null;
  }

  @Override
  public final int getColumnCount() {
    return COLUMNS.getColumnCount();
  }

  @Override
  public final String getColumnName(int col) {
    return (String) COLUMNS.getColumn(col).getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Returns null when the list is null or the row is out of range. An in-range row yields either
   * the icon or a string, and an unrecognised code gives an empty string.
   */
  private Object getCellValue(Object obj, int row, int col) {
    ArrayList list = (ArrayList)obj;
    if ((list != null) && (row >= 0) && (row < list.size())) {
      DatafileSpec rowObj = (DatafileSpec)list.get(row);
      if (col == 0) {
        return this.clusterIcon;
      }
      if (col == 1) {
        return rowObj.tablespace;
      }
      if (col == 2) {
        return rowObj.fileName;
      }
      if (col == 3) {
        return rowObj.path;
      }
      if (col == 4) {
        // A length of 5 reads as Clustered and 6 as Non-Clustered; any other value falls through
        // to the empty string below.
        if (rowObj.length == 5) {
          return "Clustered";
        }
        if (rowObj.length == 6) {
          return "Non-Clustered";
        }
      } else if (col == 5) {
        // Position values 0 to 4 map onto fixed labels, for example 2 gives Bitmap, and anything
        // else returns an empty string.
        if (rowObj.position == 0) {
          return "No";
        }
        if (rowObj.position == 1) {
          return "Yes";
        }
        if (rowObj.position == 2) {
          return "Bitmap";
        }
        if (rowObj.position == 3) {
          return "FullText";
        }
        if (rowObj.position == 4) {
          return "Generalized Key";
        }
      }
      return "";
    }
    return null;
  }

  @Override
  public final Object getValueAt(int row, int col) {
    return (this.rowList != null) ? getCellValue(this.rowList, row, col) : null;
  }

  /**
   * Incoming values are dropped, which matches isCellEditable returning false for every cell.
   */
  @Override
  public final void setValueAt(Object obj, int row, int col) {}

  @Override
  public final TableColumnModel columnModel() {
    return COLUMNS;
  }
}
