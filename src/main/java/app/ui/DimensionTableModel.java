/*
 * Adapts a list of DimensionNameInfo objects to a Swing table. getRowCount and getValueAt read the
 * list given to the constructor, and getCellValue maps each column index to one field of a row.
 * columnModel() returns the shared static column model, which also supplies the column count and
 * header names.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of DimensionNameInfo rows showing icon, owner, name, created and modified times. The
 * column layout is static, so every instance shares one column model and the same widths.
 */
public final class DimensionTableModel extends BaseTableModel {
	/**
	 * Built once in the static block with five columns in the order icon, Owner, Name, Created,
	 * Modified. getColumnCount and getColumnName read from it, so changing it changes every
	 * instance.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
  static {
		TableColumn column0;
		(column0 = new TableColumn()).setHeaderValue(" ");		column0.setPreferredWidth(20);	columnModel.addColumn(column0);
		TableColumn column1;
		(column1 = new TableColumn()).setHeaderValue("Owner");	column1.setPreferredWidth(100);	columnModel.addColumn(column1);
		TableColumn column2;
		(column2 = new TableColumn()).setHeaderValue("Name");		column2.setPreferredWidth(225);	columnModel.addColumn(column2);
		TableColumn column3;
		(column3 = new TableColumn()).setHeaderValue("Created");	column3.setPreferredWidth(225);	columnModel.addColumn(column3);
		TableColumn column4;
		(column4 = new TableColumn()).setHeaderValue("Modified");	column4.setPreferredWidth(225);	columnModel.addColumn(column4);
	}
	private ArrayList rowData = null;
	/**
	 * Loaded once per instance and shown in column 0 of every row.
	 */
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_DIMENSION");

	public DimensionTableModel(ArrayList rowData_in) {
	  // The base constructor gets an array of five null strings sized from the column model; the
	  // visible headers come from getColumnName.
	  super(new String[columnModel.getColumnCount()], rowData_in);
		// Holds the caller's list itself, not a copy, so later changes to that list show up in the
		// table.
		rowData = rowData_in;
	}
	
  public final int getRowCount() {
		int rc = 0;
		if(rowData != null) {
			rc = rowData.size();
		}
		return rc;
  }

  /**
   * JTable picks cell renderers from these classes: column 0 is drawn as an icon and columns 3 and
   * 4 as Timestamp values. An index outside 0 to 4 returns null.
   */
  public final Class getColumnClass(int column) {
		if(column == 0) {
			return javax.swing.ImageIcon.class;
		} else if(column == 1) {
			return java.lang.String.class;
		} else if(column == 2) {
			return java.lang.String.class;
		} else if(column == 3) {
			return java.sql.Timestamp.class;
		} else if(column == 4) {
			return java.sql.Timestamp.class;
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
   * A row index outside the list returns null, so a stale index after the list shrinks gives an
   * empty cell instead of an exception. Column 1 shows info.first and column 2 shows info.second.
   */
  private Object getCellValue(Object collection_in, int rowIndex, int columnIndex) {
    ArrayList rows = (ArrayList)collection_in;
    Object o = null;
		if(rows != null && (rowIndex >= 0 && rowIndex < rows.size())) {
			DimensionNameInfo info = (DimensionNameInfo)rows.get(rowIndex);
			if(columnIndex == 0) {
				o = icon;
			}
			else if(columnIndex == 1) {
				o = info.first;
			}
			else if(columnIndex == 2) {
				o = info.second;
			}
			else if(columnIndex == 3) {
				o = info.createdTime;
			}
			else if(columnIndex == 4) {
				o = info.modifiedTime;
			}
			else {
				o = "";
			}
		}
		return o;
  }

  public final Object getValueAt(int rowIndex, int columnIndex) {
		if(rowData != null) {
      return getCellValue(rowData,rowIndex,columnIndex);
		}
		return null;
  }

  /**
   * Edits are discarded, which matches isCellEditable always returning false.
   */
  public final void setValueAt(Object value, int rowIndex, int columnIndex) {
  }

  public final TableColumnModel columnModel() {
    return columnModel;
  }
}
