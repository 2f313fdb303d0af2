/*
 * Table model for the roles a login may be permitted in, with an icon, a permission toggle and the
 * role description. loadRows wraps each entry in a holder that pairs the original with a copy. The
 * grid shows and edits the copy's count and keeps the original for comparison. splitRows then
 * gives two index-aligned lists of just the changed rows, the originals and the edited copies, for
 * building the change statements.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The rows list and the canEdit flag are inherited, and loadRows relies on rows already existing
 * when the constructor calls it.
 */
public final class PermitRolesTableModel extends AbstractObjectTableModel {
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();		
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
			col.setHeaderValue(" ");
			col.setPreferredWidth(50);
			columnModel.addColumn(col);
		}
		{	
			TableColumn col;
			col = new TableColumn();
			col.setHeaderValue("Permit in Roles");
			col.setPreferredWidth(300);
			columnModel.addColumn(col);
		}
	}

	@Override
	public final Class getColumnClass(int col) {
		Class cls = null;
		if (col == 0) { // Icon
			cls = ImageIcon.class;
		} else if (col == 1) { // Allow 
			cls = StatePair.class;
		} else if (col == 2) { // Role		
			cls = String.class;
		}
		return cls;
	}
	@Override
	 public final String getColumnName(int col) {
		 TableColumn tableCol = columnModel.getColumn(col);
		 return (String)tableCol.getHeaderValue();
	 }

	public PermitRolesTableModel(ArrayList initialList) {
		loadRows(initialList);
	}
	
	@Override
    public final boolean isCellEditable(int r, int c) {
        boolean ret = false;
        // Only the permission column can be edited, and only while canEdit is set.
        if (canEdit && c==1) {
            ret = true;
        }
        return ret;
    }

	/** replaces the rows, pairing each entry with a copy that holds the edits */
	public final void loadRows(ArrayList list) {
		// A null list leaves the current rows in place instead of clearing them.
		if (list != null) {
			rows.clear();
			for (int i = 0; i < list.size(); i++) {
				LoginInfo loginInfo = (LoginInfo)list.get(i);
				LoginInfo copy = loginInfo.copy();
				ValueHolder h = new ValueHolder(loginInfo, copy);
				rows.add(h);
			}
		}
	}
    
	@Override
    public final TableColumnModel getColumnModel() {
		return columnModel;
	}

    public final int getRowCount() {
		int rowCount = 0;
		if (rows != null) {
			rowCount = rows.size();
		}
		return rowCount;
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	public final Object getValueAt(int r, int c) {
	    ValueHolder h;
	    Object key;
	    
		// A bad row index returns null rather than throwing.
		if (rows == null || r < 0 || r >= rows.size()) {
			return null;
		}
		h = getRow(r);
		key = h.value;
		if (key == null) {
			return null;
		}
		if (c == 0) { // Icon
			return LoginInfo.loginIcon();
		} else if (c == 1) { // Has Permission
			LoginInfo original, testKey;
			original = (LoginInfo)h.extra;
			testKey = (LoginInfo)h.value;
			// The pair carries the edited count first and the original count second, so the
			// renderer can show whether the cell has changed.
			return new StatePair(testKey.count, original.count);
		} else if (c == 2) { // Role
			return ((LoginInfo)key).description;
		}
		return null;
	}
	@Override
	public final void setValueAt(Object obj, int r, int c) {
	    ValueHolder h;
		LoginInfo loginInfo;
		if (rows == null || r < 0 || r >= rows.size()) {
			return;
		}
		h = getRow(r);
		loginInfo = (LoginInfo)h.value;
		if (c == 1) { // permission state
		    // Only the pair's start value is stored back into the edited copy's count; the
		    // original is never touched.
		    loginInfo.count = ((StatePair)obj).start;
		}
	}
	
	/** splits table data into from-to change arraylists */
	public final ArrayList[] splitRows() {
	    ArrayList[] fromToGroups;
		ArrayList before, after; // only contains from/to values which differ.
		LoginInfo original, changed;
		before = new ArrayList();
		after = new ArrayList();
		fromToGroups = new ArrayList[]{before, after};
		// For example, if only row 2's count was edited, both lists come back with one entry: row
		// 2's original and row 2's copy.
		for (int i = 0; i < rows.size(); i++) {
		    ValueHolder vh;
			vh = getRow(i);
			original = (LoginInfo)vh.extra;
			changed = (LoginInfo)vh.value;
			// Rows whose counts still match are left out, so two empty lists mean there is nothing
			// to change.
			if (LoginInfo.hasDifferentCount(original, changed)) { // If not equal then add to groups.
				before.add(original);
				after.add(changed);
			}
		}
		return fromToGroups;
	}	

	/**
	 * These overrides do nothing, so the row set can only change through loadRows.
	 */
	@Override
	public final void updateRow(int r) {
	}
	@Override
	public final void addRow() {
	}
	@Override
	public final void removeRow(int r) {
	}
	

}
