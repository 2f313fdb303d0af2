/*
 * Shows a list of routine parameters as a read-only eight-column table with icon, name, ordinal,
 * mode, data type, length, precision and scale. One static column model holds headers and
 * preferred widths and answers the column count and names, while cellValue turns each
 * RoutineParameter into cell values.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ParameterTableModel extends ResultTableModel {

  /**
   * The same list handed to the superclass; a null list gives zero rows and null cells.
   */
  private ArrayList rows;

  /**
   * Static, so every instance shares one column model; a width change made through one table shows
   * in all of them.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  static {
    TableColumn column = new TableColumn();
    column.setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Name");
    column.setPreferredWidth(175);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Ordinal");
    column.setPreferredWidth(50);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Mode");
    column.setPreferredWidth(50);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Data Type");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Length");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Precision");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);

    column = new TableColumn();
    column.setHeaderValue("Scale");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);
  }

  private ImageIcon icon = null;

  public ParameterTableModel(ArrayList rows) {
    // The superclass gets an array of eight null header names, because headers are read from
    // columnModel instead.
    super(new String[columnModel.getColumnCount()], rows);
    icon = IconLoader.getIcon("TREE_CONN_PARAMETER");
    this.rows = rows;
  }

  public final int getRowCount() {
    int n = 0;
    if (rows != null) {
      n = rows.size();
    }
    return n;
  }

  /**
   * JTable picks renderers from these classes, so the icon column draws an image and the numeric
   * columns draw as numbers; an index outside 0 to 7 gives null.
   */
  public final Class getColumnClass(int columnIndex) {
    if (columnIndex == 0) {
      return ImageIcon.class;
    }
    if (columnIndex == 1) {
      return String.class;
    }
    if (columnIndex == 2) {
      return Integer.class;
    }
    if (columnIndex == 3) {
      return String.class;
    }
    if (columnIndex == 4) {
      return String.class;
    }
    if (columnIndex == 5) {
      return Integer.class;
    }
    if (columnIndex == 6) {
      return Integer.class;
    }
    if (columnIndex == 7) {
      return Integer.class;
    }
    return null;
  }

  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int columnIndex) {
    return (String)columnModel.getColumn(columnIndex).getHeaderValue();
  }

  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  /**
   * An out-of-range row gives null. The mode column gives "" when a parameter is neither return,
   * in nor out; return wins over the in/out flags.
   */
  private Object cellValue(Object data, int row, int column) {
    ArrayList rows = (ArrayList)data;
    if (rows != null && (row >= 0) && row < rows.size()) {
      RoutineParameter parm = (RoutineParameter)rows.get(row);
      if (column == 0) {
        return icon;
      }
      else if (column == 1) {
        return parm.name;
      }
      else if (column == 2) {
        return new Integer(parm.ordinal);
      }
      else if (column == 3) {
        if (parm.isReturn) {
          return "RETURN";
        }
        else if (parm.isIn && parm.isOut) {
          return "INOUT";
        }
        else if (parm.isIn) {
          return "IN";
        }
        else if (parm.isOut) {
          return "OUT";
        }
      }
      else if (column == 4) {
        return parm.dataType;
      }
      else if (column == 5) {
        // Any exception from the conversion is swallowed and leaves the cell null, so a bad
        // length, precision or scale shows as blank rather than failing.
        Integer i = null;
        try {
          i = Integer.valueOf(parm.length);
        }
        catch (Exception ex) { }
        return i;
      }
      else if (column == 6) {
        Integer i = null;
        try {
          i = Integer.valueOf(parm.precision);
        }
        catch (Exception ex) { }
        return i;
      }
      else if (column == 7) {
        Integer i = null;
        try {
          i = Integer.valueOf(parm.scale);
        }
        catch (Exception ex) { }
        return i;
      }
      return "";
    }
    return null;
  }

  public final Object getValueAt(int rowIndex, int columnIndex) {
    if (rows != null) {
      return cellValue(rows, rowIndex, columnIndex);
    }
    return null;
  }

  /**
   * Edits are ignored, matching isCellEditable returning false for every cell.
   */
  public final void setValueAt(Object obj, int rowIndex, int columnIndex) {
  }

  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }

}
