/*
 * Table model for lock rows. It has three text columns for the lock type and the held and
 * requested modes, and two numeric columns for the two lock IDs. getCellValue maps a column index
 * to the matching LockInfo field.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class SystemLockTableModel extends AbstractJobTableModelBase {
	public SystemLockTableModel(final ArrayList list) {
		this.addColumn(new ValueColumn("Lock Type", 150, String.class, false));
		this.addColumn(new ValueColumn("Mode Held", 75, String.class, false));
		this.addColumn(new ValueColumn("Mode Requested", 100, String.class, false));
		this.addColumn(new ValueColumn("Lock ID 1", 75, BigDecimal.class, false));
		this.addColumn(new ValueColumn("Lock ID 2", 75, BigDecimal.class, false));
		this.setRows(list);
	}
	
	@Override
	public final Object getCellValue(final Object o, final int n) {
		String lockType = null;
		final LockInfo lockInfo = (LockInfo)o;
		
		if (lockInfo != null) {
			// Columns 0 to 2 return text directly. Any other index, or a null row, gives null.
			if (n == 0)
				lockType = lockInfo.lockType;
			else if (n == 1)
				lockType = lockInfo.modeHeld;
			else if (n == 2)
				lockType = lockInfo.modeRequested;
			else if (n == 3) {
				// The ID text becomes a BigDecimal to match the column's declared class. Text that
				// does not parse, or a null ID, gives null instead of an error.
				try {
					return new BigDecimal(lockInfo.lockId1);
				}
				catch (Exception ex) {
					return null;
				}
			}
			else if (n == 4) {
				try {
					return new BigDecimal(lockInfo.lockId2);
				}
				catch (Exception ex) {
					return null;
				}
			}
		}
		
		return lockType;
	}
}
