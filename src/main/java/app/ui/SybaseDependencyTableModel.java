/*
 * Read-only Swing table model that lists TableMetadata entries as rows under five columns: icon,
 * Name, Owner, Type and Created Date. Headers and widths come from one static column model shared
 * by all instances, and getValueAt passes the held list to getCellValue, which maps column 1 to
 * the entry's name and column 2 to its schema.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseDependencyTableModel extends ResultTableModel {

	private ArrayList<TableMetadata> rows = null;
	private ImageIcon icon;

	public SybaseDependencyTableModel(ArrayList<TableMetadata> rw) {

		// Static initialization has already filled columnModel, so the header array gets five
		// slots.
		super(new String[columnModel.getColumnCount()], rw);

		rows = rw;
		
		icon = IconLoader.getIcon("TREE_CONN_TABLES");
		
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

		ArrayList<TableMetadata> cobj = (ArrayList<TableMetadata>)obj;

		// A null list or a row outside 0 to size-1 returns null rather than throwing.
		if (cobj != null && (r >= 0 && r < cobj.size())) {

			TableMetadata m = cobj.get(r);
			
			if (c == 0) {
				
				return icon;
				
			} else if (c == 1) {

				return m.name;

			} else if (c == 2) {

				return m.schema;
				
			} else if (c == 3) {
				
				// Type is the fixed text User for every row and Created Date is always empty;
				// neither reads the entry.
				return "User";
				
			} else if (c == 4) {
				
				return "";
				
			}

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

	/**
	 * Shared by every instance, so changing a column here changes it in every table built from
	 * this model.
	 */
	private static final DefaultTableColumnModel columnModel;

	static {

		columnModel = new DefaultTableColumnModel();

		TableColumn tc = new TableColumn();
		tc.setHeaderValue(" ");
		tc.setPreferredWidth(20);
		columnModel.addColumn(tc);
		
		tc = new TableColumn();
		tc.setHeaderValue("Name");
		tc.setPreferredWidth(225);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Owner");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Type");
		tc.setPreferredWidth(90);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Created Date");
		tc.setPreferredWidth(110);
		columnModel.addColumn(tc);

	}

}
