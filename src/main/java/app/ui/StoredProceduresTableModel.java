/*
 * Read-only Swing table model that lists routines, one row per RoutineDef in the list it is given.
 * Column count and headers come from a single static column model shared by every instance;
 * getValueAt hands each cell to getCellValue, which returns the shared icon in column 0 and the
 * routine's name and specific name in columns 1 and 2.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class StoredProceduresTableModel extends ResultTableModel {

	private ArrayList<RoutineDef> rows = null;
	private ImageIcon icon;

	public StoredProceduresTableModel(ArrayList<RoutineDef> rw) {

		// The static column model is already built here because static initializers run when the
		// class loads, so the header array gets one slot per column, three in all.
		super(new String[columnModel.getColumnCount()], rw);

		rows = rw;
		
		icon = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");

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

		ArrayList<RoutineDef> cobj = (ArrayList<RoutineDef>)obj;

		// A null list or a row outside 0 to size-1 yields null; a valid row with a column past 2
		// yields an empty string.
		if (cobj != null && (r >= 0 && r < cobj.size())) {

			RoutineDef rd = cobj.get(r);
			
			if (c == 0) {
				
				return icon;
				
			} else if (c == 1) {
				
				return rd.name;
				
			} else if (c == 2) {

				return rd.specificName;
				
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
		// Edits are discarded, matching isCellEditable returning false for every cell.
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
		tc.setHeaderValue("Owner");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);

		tc = new TableColumn();
		tc.setHeaderValue("Name");
		tc.setPreferredWidth(225);
		columnModel.addColumn(tc);

	}

}
