/*
 * Table model that shows a list of TableConstraint objects as read-only rows with six columns: an
 * icon, the name, a type label, the referenced table's schema and name, and a check condition
 * taken from the constraint's comment. Column headers and widths come from one static column model
 * shared by every instance, and the columnModel override returns it. Row count and cell values
 * read the list passed to the constructor. Cells are never editable and writes are ignored.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfConstraintTableModel extends BaseTableModel {

	/**
	 * The same list object given to the constructor; it is kept here, not copied, so later changes
	 * to that list show in the table. May be null, which gives zero rows and null cells.
	 */
	private ArrayList constraints = null;
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
	
	/**
	 * Built once in the static block below, so the column count (six) and each header come from
	 * this model rather than from per-instance data.
	 */
	private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();	
	static
	{
		TableColumn column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columns.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		columns.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Type");
		column.setPreferredWidth(100);
		columns.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Ref Schema");
		column.setPreferredWidth(100);
		columns.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Ref Table");
		column.setPreferredWidth(100);
		columns.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Check Condition");
		column.setPreferredWidth(100);
		columns.addColumn(column);

	}
	
	public InfConstraintTableModel(ArrayList newConstraints) 
	{
		// The header array handed to the parent has one slot per column (six), all null; column
		// names come from getColumnName, which reads the shared model.
		super(new String[columns.getColumnCount()], newConstraints);
		constraints = newConstraints;
	}

	@Override
	public final int getRowCount() {
		return constraints != null ? constraints.size() : 0;
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		// Column 0 holds the shared constraint icon so a table can draw it as an image; columns 1
		// to 5 hold strings, and any other index gets null.
		if(columnIndex == 0)
			return ImageIcon.class;
		else if(columnIndex == 1)
			return String.class;
		else if(columnIndex == 2)
			return String.class;
		else if(columnIndex == 3)
			return String.class;
		else if(columnIndex == 4)
			return String.class;
		else if(columnIndex == 5)
			return String.class;
		else
			return null;
	}
	
	@Override
	public final int getColumnCount() {
		return columns.getColumnCount();
	}
	
	@Override
	public final String getColumnName(int i) {
		return (String)columns.getColumn(i).getHeaderValue();
	}
	
	@Override
	public final boolean isCellEditable(int i, int j) {
		return false;
	}
	
	/**
	 * Returns null for a null list or a row outside 0..size-1. Each element must be a
	 * TableConstraint, since the cast throws otherwise.
	 */
	private Object getCellValue(Object dataContainer, int rowIndex, int columnIndex) {
		ArrayList cons = (ArrayList)dataContainer;
		if(cons != null) {
		    if(rowIndex >= 0 && rowIndex < cons.size())
		    {
			    TableConstraint con = (TableConstraint)cons.get(rowIndex);
			    // The type column maps con.type codes to labels: 0 gives PRIMARY KEY, 1 FOREIGN
			    // KEY, 2 UNIQUE, 3 CHECK, and any other code UNKNOWN.
			    if(columnIndex == 0)
			    	
			    	return icon;
			    else if(columnIndex == 1)
			    	
			    	return con.name;
			    else if(columnIndex == 2)
			    	
			    	if (con.type == 3)
						return "CHECK";
			    	else if (con.type == 1)
			    		return "FOREIGN KEY";
			    	else if (con.type == 0)
			    		return "PRIMARY KEY";
			    	else if (con.type == 2)
			    		return "UNIQUE";
			    	else
			    		return "UNKNOWN";
			    else if(columnIndex == 3)
			    	
			    	
					if (con.table != null)
					{
						// The referenced-table columns read con.table and show an empty string
						// when the constraint has no referenced table.
						return con.table.schema;
					}
					else
					{
						return "";
					}
			    else if(columnIndex == 4)
			    	
			    	
					if (con.table != null)
					{
						return con.table.name;
					}
					else
					{
						return "";			    		
					}
			    else if(columnIndex == 5) 
					return con.comment;
			    else
			    	
			    	return "";
			}
			else
			{
				return null;
			}
		}
		return null;
	}
	
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if(constraints != null)
	    	return getCellValue(constraints, rowIndex, columnIndex);
	    else
	    	return null;
	}
	
	/**
	 * Ignores every write, matching isCellEditable, which always returns false.
	 */
	@Override
	public final void setValueAt(Object obj, int rowIndex, int columnIndex) {
	}
	
	@Override
	public final TableColumnModel columnModel() {
		return columns;
	}

}
