/*
 * Read-only Swing table model showing synonyms, one row per TableMetadata entry, under an icon
 * column, Owner and Name. Column count and headers come from a static column model shared across
 * instances; getValueAt routes through getCellValue, which returns the shared icon for column 0,
 * the entry's schema for column 1 and its name for column 2.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SynonymsTableModel extends ResultTableModel {

	private ArrayList<TableMetadata> rows = null;
	private ImageIcon icon;

	public SynonymsTableModel(ArrayList<TableMetadata> rw) {

		// columnModel is set by the static block before any constructor runs, so this sizes the
		// header array at three.
		super(new String[columnModel.getColumnCount()], rw);

		rows = rw;
		
		icon = IconLoader.getIcon("TREE_CONN_SYNONYM");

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

		ArrayList<TableMetadata> cobj = (ArrayList<TableMetadata>)obj;

		// Returns null for a null list or a row outside 0 to size-1; any column past 2 in a valid
		// row gives an empty string.
		if (cobj != null && (r >= 0 && r < cobj.size())) {

			TableMetadata m = cobj.get(r);
			
			if (c == 0) {
				
				return icon;

			} else if (c == 1) {

				return m.schema;

			} else if (c == 2) {

				return m.name;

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
		// Writes are ignored, consistent with every cell reporting as not editable.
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
