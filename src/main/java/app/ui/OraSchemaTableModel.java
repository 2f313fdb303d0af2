/*
 * Read-only Swing table model that lists schemas as rows with an icon, name, owner, type and
 * created-date column. The five columns live in one static column model shared by every instance,
 * and the column count and header names are read from it. Cell values come from a list of load
 * results given to the constructor, and only each row's schema field is read.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraSchemaTableModel extends ResultTableModel {
	/**
	 * Static and shared, so any change to a column's width or header shows in every table using
	 * this model.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();	
		
	
	/**
	 * Holds the same list that was given to the constructor, so rows added to it later show up on
	 * the next repaint.
	 */
	private ArrayList rows = null;
	private ImageIcon typeIcon = IconLoader.getIcon("TREE_CONN_SCHEMA");
	
    static {
    	{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue(" ");
			col.setPreferredWidth(20);
			columnModel.addColumn(col);
    	}
    	{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue("Name");
			col.setPreferredWidth(225);
			columnModel.addColumn(col);
    	}
    	{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue("Owner");
			col.setPreferredWidth(100);
			columnModel.addColumn(col);
    	}
    	{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue("Type");
			col.setPreferredWidth(90);
			columnModel.addColumn(col);
    	}
    	{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue("Created Date");
			col.setPreferredWidth(110);
			columnModel.addColumn(col);
    	}
	}

    @Override
    public final int getRowCount() {
		int rowCount = 0;
		if (rows != null) {
			rowCount = rows.size();
		}
		return rowCount;
	}

	@Override
	public final Class getColumnClass(int col) {
		// Indexes outside 0 to 4 return null.
		Class ret = null;
		
		if (col == 0) {
			ret = ImageIcon.class;
		} else if (col == 1) {
			ret = String.class;
		} else if (col == 2) {
			ret = String.class;
		} else if (col == 3) {
			ret = String.class;
		} else if (col == 4) {
			ret = String.class;
		}
		return ret;
	}

    @Override
    public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	 public final String getColumnName(int col) {
		 TableColumn tableCol = columnModel.getColumn(col);
		 return (String)tableCol.getHeaderValue();
	 }

     public OraSchemaTableModel(ArrayList s) {
        // The superclass gets a header array of five nulls, one per column, while the headers
        // shown come from getColumnName.
        super(new String[columnModel.getColumnCount()], s);
        this.rows = s;
	}
    @Override
    public final boolean isCellEditable(int r, int c) {
        return false;
    }

	private Object cellValue(Object initialValue, int r, int col) {
		ArrayList list = (ArrayList)initialValue;
		// Out-of-range rows return null instead of throwing, so a list that shrinks during a
		// repaint gives blank cells.
		if (list == null || r < 0 || r >= list.size()) {
			return null;
		}
		// Each row must be a LoadResult; any other element throws ClassCastException.
		LoadResult tableInfo = (LoadResult)list.get(r);
		
		if (col == 0) {
			return typeIcon;
		} else if (col == 1) {
			// Columns 1 and 2 both return the row's schema field.
			return tableInfo.schema;
		} else if (col == 2) {
			return tableInfo.schema;
		} else if (col == 3) {
			// The type column is the fixed text "User" and the date column is empty for every row.
			return "User";
		} else if (col == 4) {
			return "";
		}
		return "";
	}

    @Override
    public final Object getValueAt(int r, int c) {
  		if (rows != null) {
   			return cellValue(rows, r, c);
   		}
		return null;
	}
	/**
	 * Edits are discarded, which together with isCellEditable returning false keeps the table
	 * read-only.
	 */
	@Override
	public final void setValueAt(Object obj, int r, int c) {
	}

    @Override
    public final TableColumnModel columnModel() {
		return columnModel;
	}	 
}
