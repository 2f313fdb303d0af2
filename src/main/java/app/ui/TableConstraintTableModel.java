/*
 * Read-only Swing table model listing table constraints under six columns: icon, Name, Type, Ref
 * Schema, Ref Table and Check Condition. A static column model shared by all instances supplies
 * count, headers and widths. getValueAt passes the held list to getCellValue, which turns the
 * numeric constraint type into a label, reads the referenced table's schema and name when that
 * table is set, and shows the constraint's comment as its check condition.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableConstraintTableModel extends ResultTableModel {

	private ArrayList<TableConstraint> rows = null;
	private ImageIcon icon;
	
	public TableConstraintTableModel(ArrayList<TableConstraint> rw) {

		// Because the static block has already built six columns, the header array passed up has
		// six slots.
		super(new String[columnModel.getColumnCount()], rw);

		rows = rw;

		icon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
		
	}

	@Override
	public final int getRowCount() {

		int rc = 0;

		if (rows != null) rc = rows.size();

		return rc;

	}

	@Override
	public final Class getColumnClass(int c) {

		if (c == 0)

			return ImageIcon.class;

		else if (c == 1)

			return String.class;

		else if (c == 2)

			return String.class;

		else if (c == 3)

			return String.class;

		else if (c == 4)

			return String.class;

		else if (c == 5)

			return String.class;

		else

			return null;

	}

	@Override
	public final int getColumnCount() {

		return columnModel.getColumnCount();

	}

	@Override
	public final String getColumnName(int c) {

		return (String)(columnModel.getColumn(c)).getHeaderValue();

	}

	@Override
	public final boolean isCellEditable(int r,int c) {

		return false;

	}

	private Object getCellValue(Object obj,int r,int c) {

		ArrayList<TableConstraint> cobj = (ArrayList<TableConstraint>)obj;

		// A null list or a row outside 0 to size-1 gives null instead of an exception.
		if (cobj != null && (r >= 0 && r < cobj.size())) {

			TableConstraint ct = cobj.get(r);

			if (c == 0) {
				
				return icon;
				
			} else if (c == 1) {
				
				return ct.name;
				
			} else if (c == 2) {
				
				// constraint type codes: 0 primary key, 1 foreign key, 2 unique, 3 check
				if (ct.type == 3)
					
					return "CHECK";
				
				else if (ct.type == 1)
					
					return "FOREIGN KEY";
				
				else if (ct.type == 0)
					
					return "PRIMARY KEY";
				
				else if (ct.type == 2)
					
					return "UNIQUE";
				
				else
					
					return "UNKNOWN";
				
			} else if (c == 3) {
				
				// With no referenced table, columns 3 and 4 fall through to the empty string
				// below, so a row whose table is null shows blank Ref Schema and Ref Table cells.
				if (ct.table != null)
				
					return ct.table.schema;
				
			} else if (c == 4) {
				
				if (ct.table != null)
				
					return ct.table.name;
				
			} else if (c == 5) {
				
				// The comment field is returned as it is, so a null comment yields a null cell
				// rather than an empty string.
				return ct.comment;
				
			}

			// Reached for columns past 5 as well as for the null-table case above.
			return "";

		} else {

			return null;

		}

	}

	@Override
	public final Object getValueAt(int r,int c) {

		if (rows != null) return getCellValue(rows,r,c);

		return null;

	}

	@Override
	public final void setValueAt(Object obj,int r,int c) {
		return;

	}

	@Override
	public final TableColumnModel columnModel() {

		return columnModel;

	}

	private static final DefaultTableColumnModel columnModel;

	static {

		columnModel = new DefaultTableColumnModel();

		TableColumn tc = new TableColumn();
		tc.setHeaderValue(" ");
		tc.setPreferredWidth(20);
		columnModel.addColumn(tc);
		
		tc = new TableColumn();
		tc.setHeaderValue("Name");
		tc.setPreferredWidth(175);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Type");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Ref Schema");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Ref Table");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Check Condition");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

	}

}
