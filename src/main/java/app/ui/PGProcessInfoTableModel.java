/*
 * Read-only Swing table model for TableMetadata rows under five fixed columns. Column 0 holds an
 * icon, Name holds the name, Owner holds the schema, Type holds the constant "User", and Created
 * Date is left empty. The column model is static, so every instance shares the same TableColumn
 * objects and header text. Row count and cells read the list passed to the constructor directly,
 * without copying it.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PGProcessInfoTableModel extends BaseTableModel {
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private ArrayList tables = null;
    private ImageIcon icon = null;

	static {
		TableColumn tc; 
		tc = new TableColumn(); tc.setHeaderValue(" "); tc.setPreferredWidth(20); columnModel.addColumn(tc);
		tc = new TableColumn(); tc.setHeaderValue("Name"); tc.setPreferredWidth(225); columnModel.addColumn(tc);
		tc = new TableColumn(); tc.setHeaderValue("Owner"); tc.setPreferredWidth(100); columnModel.addColumn(tc);
		tc = new TableColumn(); tc.setHeaderValue("Type"); tc.setPreferredWidth(90); columnModel.addColumn(tc);
		tc = new TableColumn(); tc.setHeaderValue("Created Date"); tc.setPreferredWidth(110); columnModel.addColumn(tc);
	}
	
    public PGProcessInfoTableModel(ArrayList rows)	{
		// BaseTableModel gets a header array sized to the five columns. getColumnName reads the
		// names from columnModel instead.
		super(new String[columnModel.getColumnCount()], rows);
        this.tables = rows;
        this.icon = IconLoader.getIcon("TREE_CONN_TABLES");
	}
	
	public final int getRowCount() {
		return tables==null ? 0 : tables.size();
	}
	
    public final Class getColumnClass(int column) {
		if (column == 0) { return javax.swing.ImageIcon.class; }
		else if (column == 1) { return java.lang.String.class; }
		else if (column == 2) { return java.lang.String.class; }
		else if (column == 3) { return java.lang.String.class; }
		else if (column == 4) { return java.lang.String.class; }
		else return null;
	}

  	public final int getColumnCount() {
  		return columnModel.getColumnCount();
  	}

    public final String getColumnName(int column) {
        return (String)PGProcessInfoTableModel.columnModel.getColumn(column).getHeaderValue();
	}

    public final boolean isCellEditable(int row, int column) {
        return false;
  	}
 
	private Object cellValue(Object rowsx, int row, int column) {	
        Object value = null;
        ArrayList rows = (ArrayList)rowsx;
		if (rows != null) {
			// A negative or too large row index yields null instead of throwing. A list element
			// that is not a TableMetadata makes the cast throw ClassCastException.
			if (row >= 0 && row < rows.size()) {
				TableMetadata t = ((TableMetadata)rows.get(row));
				if (column == 0) { value = icon; } 
				else if (column == 1) { value = t.name; } 
				else if (column == 2) { value = t.schema; } 
				else if (column == 3) { value = "User"; } 
				else if (column == 4) { value = ""; } 
				else  { value = ""; } 
			}
		}
		return value;
	}
  
    public final Object getValueAt(int row, int column) {
		Object value = null;
		if (tables != null) value = cellValue(tables, row, column);
		return value;
	}

    /**
     * Edits are discarded; isCellEditable reports every cell as not editable.
     */
    public final void setValueAt(Object aValue, int row, int column) { }
	
	@Override
	public final TableColumnModel columnModel() { return columnModel; }
}
