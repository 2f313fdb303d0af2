/*
 * Adapts a list of IndexColumnRef entries to a read-only Swing table. getValueAt delegates to
 * getCellValue, which converts each row's sequence to an Integer and its direction to "Asc" or
 * "Desc". The shared static column model supplies the count and header names that the table uses.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of IndexColumnRef rows showing icon, name, ordinal and sort order. The static column
 * model has four columns, shared by every instance.
 */
public final class InfIndexColumnTableModel extends BaseTableModel {
	/**
	 * Built once with four columns: icon, Name, Ordinal, Order. getColumnCount and getColumnName
	 * read from it, so every instance shows the same layout.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
  static {
    TableColumn columnA;
    (columnA = new TableColumn()).setHeaderValue(" ");       columnA.setPreferredWidth(20);  columnModel.addColumn(columnA);
    TableColumn columnB;
    (columnB = new TableColumn()).setHeaderValue("Name");    columnB.setPreferredWidth(175); columnModel.addColumn(columnB);
    TableColumn columnC;
    (columnC = new TableColumn()).setHeaderValue("Ordinal"); columnC.setPreferredWidth(60);  columnModel.addColumn(columnC);
    TableColumn columnD;
    (columnD = new TableColumn()).setHeaderValue("Order");   columnD.setPreferredWidth(60);  columnModel.addColumn(columnD);
  }
	private ArrayList rowData = null;
	/**
	 * Loaded once per instance and shown in column 0 of every row.
	 */
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");

	public InfIndexColumnTableModel(ArrayList collection_in) {
	  // The base constructor gets four null strings sized from the column model; headers are
	  // served by getColumnName.
	  super(new String[columnModel.getColumnCount()], collection_in);
		rowData = collection_in;
	}
	
  public final int getRowCount() {
		int rc = 0;
		if(rowData != null) {
			rc = rowData.size();
		}
		return rc;
  }

  /**
   * Ordinal is declared as Integer so JTable uses its number renderer for it. An unknown index
   * returns null.
   */
  public final Class getColumnClass(int columnIndex) {
  	Class cls = null;
  	if(columnIndex == 0) {
      cls = ImageIcon.class;
    }
    else if(columnIndex == 1) {
      cls = String.class;
    }
    else if(columnIndex == 2) {
      cls = Integer.class;
    }
    else if(columnIndex == 3) {
      cls = String.class;
    }
    return cls;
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
   * A row index outside the list, or a null list, gives a null cell.
   */
  private Object getCellValue(Object collection_in, int rowIndex, int columnIndex) {
    ArrayList rows = (ArrayList)collection_in;
    Object cellValue = null;
    if(rows != null) {
      if(rowIndex >= 0 && rowIndex < rows.size()) {
        IndexColumnRef row = (IndexColumnRef)rows.get(rowIndex);
        if(columnIndex == 0) {
          cellValue = icon;
        }
        else if(columnIndex == 1) {
          cellValue = row.name;
        }
        else if(columnIndex == 2) {
          // The int sequence is boxed so the value matches the Integer class declared for column
          // 2.
          cellValue = new Integer(row.sequence);
        }
        else if(columnIndex == 3) {
          // Only MODE_PLAIN shows "Asc"; any other direction value shows "Desc".
          if(row.direction == IndexColumnRef.MODE_PLAIN) {
            cellValue = "Asc";
          }
          else {
            cellValue = "Desc";
          }
        }
        else if(columnIndex == 4) {
          cellValue = "";
        }
        else {
          cellValue = "";
        }
      }
    }
    return cellValue;
  }
  public final Object getValueAt(int rowIndex, int columnIndex) {
    Object cellValue = null;
		if(rowData != null) {
      cellValue = getCellValue(rowData,rowIndex,columnIndex);
		}
		return cellValue;
  }

  /**
   * Edits are ignored; isCellEditable already refuses them.
   */
  public final void setValueAt(Object object_in, int rowIndex, int columnIndex) {
    /* Does nothing */
  }
  public final TableColumnModel columnModel() {
    return columnModel;
  }
}
