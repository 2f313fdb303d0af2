/*
 * Shows LockInfo rows as a twelve-column table of strings. The constructor declares the columns in
 * display order and then hands the rows to setRows. getCellValue picks the LockInfo field that
 * belongs to the requested column.
 */
package app.ui;

import java.util.ArrayList;

public final class LockTableModel extends AbstractJobTableModelBase {
	public LockTableModel(final ArrayList rows) {
		addColumn(new ValueColumn("SID", 50, String.class, false));
		addColumn(new ValueColumn("User", 90, String.class, false));
		addColumn(new ValueColumn("Lock Type", 110, String.class, false));
		addColumn(new ValueColumn("Mode Held", 75, String.class, false));
		addColumn(new ValueColumn("Mode Request", 75, String.class, false));
		addColumn(new ValueColumn("Command", 90, String.class, false));
		addColumn(new ValueColumn("Object Type", 75, String.class, false));
		addColumn(new ValueColumn("Owner", 75, String.class, false));
		addColumn(new ValueColumn("Object Name", 75, String.class, false));
		addColumn(new ValueColumn("Blocking", 75, String.class, false));
		addColumn(new ValueColumn("OS User", 90, String.class, false));
		addColumn(new ValueColumn("Machine Name", 90, String.class, false));
		// Rows are set only after all twelve columns exist.
		setRows(rows);
	}
	
	/**
	 * Column indexes follow the order of the addColumn calls in the constructor, so reordering
	 * those calls means changing these branches too. A null row, or an index outside 0 to 11,
	 * yields null.
	 */
	@Override
	public final Object getCellValue(final Object rowObject, final int colIndex) {
		final LockInfo r;
		String result;
		
		result = null;
		// Rows must be LockInfo objects; any other type throws ClassCastException here.
		if ((r = (LockInfo) rowObject) != null) {
			if (colIndex == 0) {
				result = r.sid;
			} else if (colIndex == 1) {
				result = r.username;
			} else if (colIndex == 2) {
				result = r.lockType;
			} else if (colIndex == 3) {
				result = r.modeHeld;
			} else if (colIndex == 4) {
				result = r.modeRequested;
			} else if (colIndex == 5) {
				result = r.command;
			} else if (colIndex == 6) {
				result = r.objectType;
			} else if (colIndex == 7) {
				result = r.owner;
			} else if (colIndex == 8) {
				result = r.objectName;
			} else if (colIndex == 9) {
				result = r.blockingOthers;
			} else if (colIndex == 10) {
				result = r.osUser;
			} else if (colIndex == 11) {
				result = r.machine;
			}
		}
		return result;
	}
}
